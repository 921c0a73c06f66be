/*
 * Draws a progress sticker's text segments as rounded blocks on a horizontal timeline track, and
 * turns touches and playhead times into block selection and edge dragging. Each block's position
 * and width come from the segment's end time, scaled through dataController between the timeline's
 * start and end pixels; a duration bubble sits inside the block, and the selected block gets edge
 * handles. The shared sticker is read from the editor_context singleton, and selectedTag, scrollX
 * and the touch coordinates come from the base class. setDataController and setFrameSlideFragment
 * must run before drawing, touch handling or selection. updateVisibility drives the track's show
 * and hide animations.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicBean;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.StickerObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Timeline row for the single progress sticker; blocks are indexed by their position in
 * progressSticker.texts, and that index is what selectedTag holds.
 */
public class ProgressSlideView extends BaseProgressSlideStickerView{
    private Paint blockPaint;

    private boolean isShown = false;

    private int cornerRadius; //圆角半径
    private double[] samplesRight;
    private double[] samplesLeft;
    private final float baseOffset = 0.0f;
    /**
     * Display density; every dp constant below is multiplied by it, so at density 2 the 114 dp
     * trackTop becomes 228 px.
     */
    final float density = getContext().getResources().getDisplayMetrics().density;
    /**
     * Set when a slide animation has moved the track away from rest; the next shown pass of
     * updateVisibility starts the slide reset and clears it.
     */
    private boolean pendingReset;
    /**
     * True after a bounce-up, so that a later hide runs the bounce-down only once.
     */
    private boolean isOpen;
    Paint labelPaint;
    /**
     * Both handle bitmaps are decoded together on the first drawTextBlock call, which is why only
     * the left one is null-checked.
     */
    Bitmap rightHandleBitmap;
    Bitmap leftHandleBitmap;
    /**
     * Only a Fragment_FrameSlide listener is acted on; onDraw asks it to update its music hint
     * after each frame.
     */
    SlideHintListener notifySlideHintListener;
    /**
     * Base y of the block row before slideOffset and verticalInset are applied; updateVisibility
     * resets it to 114 dp on every pass.
     */
    float trackTop = 114 * density;
    private boolean imageAudioStyle;
    /**
     * One-shot flag: the first draw of block 0 posts its bounds in a ProgressTipsEvent and clears
     * this; setting it back to true makes the next draw post again.
     */
    public boolean notifyFirstText = true;
    /**
     * 底部滴间距
     */
    float bottomMargin = 6 * density;
    /**
     * Subtracted together with slideOffset from every vertical coordinate used in drawing and in
     * the touch tests, so all of them move as one.
     */
    float verticalInset;
    /**
     * Block height in pixels; the hit-test bands and the text centering both use it, and
     * updateVisibility first sets it to 32 dp.
     */
    float clipHeight;
    /**
     * Vertical shift of the track; each slide animator starts from its current value, so an
     * animation interrupted midway carries on from where it stopped.
     */
    float slideOffset;
    private boolean firstOpen = true;

    public void onReset() {
    }


    /**
     * Left pixel of the drawn window, recomputed in each onDraw as the larger of scrollX and half
     * the screen width; drawTexts and onTouchEvent both read it.
     */
    private int viewStart;

    public ProgressSlideView(Context context) {
        super(context);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerRadius = DensityUtil.dip2px(MediaApplication.getContext(), 4);
        bubblePath = new Path();
    }

    public ProgressSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerRadius = DensityUtil.dip2px(MediaApplication.getContext(), 4);
        bubblePath = new Path();
    }

    public ProgressSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerRadius = DensityUtil.dip2px(MediaApplication.getContext(), 4);
        bubblePath = new Path();
    }

    Path bubblePath;

    /**
     * Draws the segment's formatted duration in a dark rounded bubble near the right end of the
     * block, or nothing when the bubble would not fit.
     */
    private void drawDuration(long duration, Canvas canvas, int positionX1, int positionX2) {
        String d = null;
        Rect rect = new Rect();
        if (duration >= 60 * 1000) {
            d = TimeFormatUtil.formatSeconds((int) duration);
        } else {
            d = TimeFormatUtil.formatSeconds((int) duration);
        }
        if (d != null && d.length() != 0) {
            labelPaint.getTextBounds(d, 0, d.length(), rect);
            // Bubble size is the text bounds plus padding: with density 2 and text 40 px wide, the
            // bubble is 56 px wide.
            float length = rect.width() + 8 * density;
            float top = rect.height() + 4 * density;
            // A 50 px block leaves 50 - 6 = 44 px, which is not more than 56, so the bubble is
            // skipped for that block.
            if (positionX2 - positionX1 - 3 * density <= length) {

                return;
            }
            bubblePath = new Path();
            labelPaint.setStyle(Paint.Style.FILL);
            labelPaint.setTextSize(density * 10);
            labelPaint.setColor(Color.parseColor("#44000000"));
            // The bubble's right edge sits 6 dp inside the block end, its top is on the track top,
            // and its corners are 2 dp.
            bubblePath.addRoundRect(
                    positionX2 - length - 6 * density,
                    trackTop + slideOffset - verticalInset + 0.0f,
                    positionX2 - 6 * density,
                    top + (trackTop + slideOffset - verticalInset + 0.0f),
                    2 * density, 2 * density,
                    Path.Direction.CW);
            canvas.drawPath(bubblePath, labelPaint);
            labelPaint.setColor(Color.WHITE);
            // The text starts 3 dp after the bubble's left edge; subtracting rect.top (negative,
            // the ascent) drops the baseline so the glyphs start 2 dp below the bubble top.
            canvas.drawText(d, (int) (positionX2 - length + 3 * density - 6 * density),
                    (int) (trackTop + slideOffset - verticalInset + 0.0f + 2 * density - rect.top),
                    labelPaint);
        }
    }

    /**
     * Fills one block's rounded rectangle between the given x positions, using clipHeight as the
     * height and a brighter color when it is selected. Then it draws the white 12 dp label 5 dp in
     * from the left, centered vertically, and when the block is selected puts a handle bitmap
     * centered on each edge.
     */
    private void drawTextBlock(String addString, Canvas canvas, int top, int positionX1, int positionX2, boolean isSelected) {
        if (leftHandleBitmap == null) {
            leftHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_select_left_ic);
            rightHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_select_right_ic);
        }
        canvas.save();
        if(!isSelected){
            blockPaint.setColor(Color.parseColor("#0F2842"));
        }else{
            blockPaint.setColor(Color.parseColor("#007CFF"));
        }
        blockPaint.setAntiAlias(true);
        blockPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(
                positionX1,
                (int) (top + trackTop + slideOffset - verticalInset),
                positionX2,
                (int) (top + trackTop + slideOffset - verticalInset + clipHeight),
                cornerRadius, cornerRadius, blockPaint
        );
        blockPaint.setAntiAlias(true);
        blockPaint.setStyle(Paint.Style.FILL);
        blockPaint.setTextSize(density*12);
        blockPaint.setColor(Color.rgb(255, 255, 255));

        Rect rect = new Rect();
        if (addString != null && addString.length() != 0) {
            blockPaint.getTextBounds(addString, 0, addString.length(), rect);
            int rWidth = rect.width();
            // Labels at least as wide as the block minus 10 dp are ellipsized to that width: for a
            // 100 px block at density 2, text over 80 px is cut with an ellipsis.
            if (rect.width() >= (positionX2 - positionX1 - 10 * density)) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(12 * density);
                CharSequence dx = TextUtils.ellipsize(addString, textPaint, positionX2 - (positionX1 + 10 * density), TextUtils.TruncateAt.END);
                addString = dx.toString();
            }
            canvas.drawText(addString,
                    (int) (positionX1 + 5 * density),
                    (int) (top + trackTop + slideOffset - verticalInset + (int) (clipHeight - rect.height()) / 2 - rect.top),
                    blockPaint);
        }
        if(isSelected){
            // Handles are centered on the view's height rather than on the block, so they keep
            // still while slideOffset moves the block.
            canvas.drawBitmap(leftHandleBitmap, positionX1-leftHandleBitmap.getWidth()/2, getHeight()/2-leftHandleBitmap.getHeight()/2, null);
            canvas.drawBitmap(rightHandleBitmap, positionX2-rightHandleBitmap.getWidth()/2, getHeight()/2-rightHandleBitmap.getHeight()/2, null);
        }
    }

    /**
     * Draws one pass of blocks: with isFront false every unselected block, with isFront true only
     * the selected one, so onDraw's second pass puts the selected block on top. The total duration
     * must be nonzero, because it divides the long pixel arithmetic below.
     */
    private void drawTexts(Canvas canvas, long drawOffset, int top, boolean isFront) {
        int musicMargin = getContext().getResources().getDimensionPixelSize(R.dimen.music_margin) / 2;
        ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
        if(progressSticker==null) return;
        long duration = editor_context.getInstance().getTotalDuration();
        for (int i = 0; i < progressSticker.texts.size(); i++) {
            if (isFront && i == selectedTag || (!isFront && i != selectedTag)) {
                long lx1 = dataController.timeToX(0);
                long lx2 = dataController.timeToX(editor_context.getInstance().getTotalDuration());
                // Block span is its share of the timeline's pixel width: with a 10000 ms total,
                // 1000 px between lx1 and lx2 and end times 3000 and 7000, block 0 spans 300 px
                // and block 1 spans 400 px.
                int s = (int) (i == 0 ?((lx2-lx1)* progressSticker.texts.get(i).endTime/duration) : (lx2-lx1) * (progressSticker.texts.get(i).endTime -progressSticker.texts.get(i-1).endTime) /duration);
                // the first block only loses the margin on its right side
                int width = i == 0 ? s - musicMargin : s - musicMargin*2;
                // Block i starts at the previous end time's pixel plus one margin; with the
                // example above, block 0 ends at lx1 + 300 - margin and block 1 starts at lx1 +
                // 300 + margin, leaving a gap of two margins.
                long txt_bit_offset = lx1+(i == 0 ? 0 : (lx2-lx1)*progressSticker.texts.get(i-1).endTime/duration+musicMargin);
             // Culling window runs from viewStart to viewStart plus 1.625 screen widths (1755 px
             // on a 1080 px screen). A block is drawn if its start lies inside it, its end lies
             // strictly inside it, or it covers the whole window; every other block is skipped.
             if (txt_bit_offset < viewStart || txt_bit_offset >= viewStart + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8) {
                    if (txt_bit_offset + width <= viewStart || txt_bit_offset + width >= viewStart + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 +
                            NewFrameSlideView.screenWidth / 8) {

                        if (txt_bit_offset < viewStart &&
                                txt_bit_offset + width > viewStart +
                                        NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8) {
                        } else {
                            continue;
                        }
                    }
                }
                String addString = progressSticker.texts.get(i).text;
                int positionStart = (int) txt_bit_offset;
                int positionEnd = (int) (txt_bit_offset + width);
                drawTextBlock(addString, canvas, top, positionStart, positionEnd, isFront);
                // The bubble shows the segment's own length, taken from the sticker's first and
                // end times for this index rather than from the pixel width.
                drawDuration(progressSticker.getEndTime(i) - progressSticker.getFirstTime(i), canvas, positionStart, positionEnd);
                if (i == 0 && notifyFirstText) {
                    EventbusEvents.ProgressTipsEvent progressTipsEvent = new EventbusEvents.ProgressTipsEvent();
                    progressTipsEvent.right = positionEnd;
                    progressTipsEvent.left = positionStart;
                    EventBusHelper.post(progressTipsEvent);
                    notifyFirstText = false;
                }
            }
        }


    }


    @Override
    public void setFrameSlideFragment(Fragment_FrameSlide delegate) {
        this.frameSlideFragment = delegate;
    }


    /**
     * Moves the selection to the next segment only when one exists, keeps the sticker's clickIndex
     * equal to it, and leaves the redraw to a main-thread post.
     */
    public void selectNextText() {
        if (editor_context.getInstance().progressSticker != null && editor_context.getInstance().progressSticker.texts != null
                &&
                selectedTag + 1 < editor_context.getInstance().progressSticker.texts.size()) {
            selectedTag = selectedTag + 1;
            editor_context.getInstance().progressSticker.clickIndex = selectedTag;
            scheduleRefresh(editor_context.getInstance().progressSticker);
        }
    }

    /**
     * While the track is hidden, a tap switches the fragment into progress mode and is reported as
     * not handled. While it is shown, a tap on free space turns the tap position, offset by half a
     * screen, into a time, and the tap is reported as handled.
     */
    @Override
    protected boolean canHandleClick() {
        if (!isShown) {
            frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_PROGRESS);
            scrollToPosition(-1, false);
            return false;
        }
        if (isFreeSpace((int) downX, 0)) {
            int midX = (int) (downX - (NewFrameSlideView.screenWidth / 2));
            long time = dataController.pixelsToTime(midX);
            scrollToPosition(time, true);
        }
        return true;
    }

    /**
     * Sends the playhead time to the fragment only when the touch lies between the screen center
     * and the right end of the content. That right end is clamped to content width plus half a
     * screen: with scrollX 2000, width 1080 and content 2500, 3080 becomes 3040.
     */
    private void scrollToPosition(long drawOffset, boolean isUserScroll) {
        long screenRight = scrollX + NewFrameSlideView.screenWidth;
        long totalWidth = dataController.toPixels(dataController.getClipDuration());
        if (screenRight > totalWidth + NewFrameSlideView.screenWidth / 2) {
            screenRight = totalWidth + NewFrameSlideView.screenWidth / 2;
        }
        if (downX > NewFrameSlideView.screenWidth / 2 && downX < screenRight) {
            frameSlideFragment.setEditTime(dataController.getPlayheadTime(), isUserScroll);
        }
    }


    /**
     * Bounce and slide animators last 250 ms each and do nothing in image-audio style; each one
     * reports its frames to a listener bound to this view.
     */
    public void animateBounceUp() {
        if(imageAudioStyle) return;
        ValueAnimator expandAnimator = ValueAnimator.ofFloat(32 * density, 36 * density);
        expandAnimator.addUpdateListener(new ExpandUpdateListener(this));
        expandAnimator.setDuration(250);
        expandAnimator.start();
    }


    public void animateBounceDown() {
        if(imageAudioStyle) return;
        ValueAnimator shinkAnimator = ValueAnimator.ofFloat(36 * density, 32 * density);
        shinkAnimator.addUpdateListener(new ShrinkUpdateListener(this));
        shinkAnimator.setDuration(250);
        shinkAnimator.start();
    }


    public void animateSlideUp() {
        if(imageAudioStyle) return;
        // Starts from the current offset rather than from a fixed value, so repeated calls do not
        // jump.
        ValueAnimator slideup =  ValueAnimator.ofFloat(slideOffset, 34 * density);
        slideup.addUpdateListener(new SlideUpdateListener(this));
        slideup.setDuration(250);
        slideup.start();
    }

    public void animateSlideDown() {
        if(imageAudioStyle) return;
        ValueAnimator slideup = ValueAnimator.ofFloat(slideOffset, -32 * density);
        slideup.addUpdateListener(new SlideDownUpdateListener(this));
        slideup.setDuration(250);
        slideup.start();
    }

    public void animateSlideReset() {
        if(imageAudioStyle) return;
        ValueAnimator slideup = ValueAnimator.ofFloat(slideOffset, 0);
        slideup.addUpdateListener(new ResetUpdateListener(this));
        slideup.setDuration(250);
        slideup.start();
    }


    /**
     * Returns the first segment whose slop range holds x, that range being 40 dp before its start
     * through 22 dp after its end, with y between the block top and bottomMargin above the view
     * bottom. Walking in index order means that near a shared boundary, where the ranges of
     * neighbors overlap, the earlier segment wins. A hit also writes clickIndex on the sticker; -1
     * means no hit or no sticker.
     */
    @Override
    protected int hitTestTag(int x, int y) {

        int selectedTag = -1;
        ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
        if(progressSticker==null) {
            return selectedTag;
        }
        long duration = editor_context.getInstance().getTotalDuration();
        // Starts at pixel 0 rather than timeToX(0), then takes each segment's start from the
        // previous segment's end.
        long lx1 = 0;
        for (int i = 0; i < progressSticker.texts.size(); i++) {
            long lx2 = dataController.timeToX(progressSticker.texts.get(i).endTime);
            if (x > lx1 - 40 * density && x < lx2 + 22 * density && y > trackTop + slideOffset - verticalInset && y < getHeight() - bottomMargin) {
                selectedTag = i;
                progressSticker.clickIndex = selectedTag;
                break;
            }
            lx1 = lx2;
        }
        return selectedTag;
    }

    /**
     * Returns 0 for a touch within 13 dp of the selected block's left edge, 1 for the right edge,
     * or -1. The left edge is tested first, so when the two edges are less than 26 dp apart the
     * left one wins. Edges are tested only when one of them lies in a window that starts half a
     * screen before scrollX.
     */
    @Override
    protected int hitTestDragMode(int x, int y) {

        if (selectedTag == -1) {
            return -1;
        }
        int screenWidth = NewFrameSlideView.screenWidth;
        int viewOffset = scrollX - screenWidth / 2;
        ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
        if(progressSticker==null)return-1;
        long illegalStart = progressSticker.getFirstTime(selectedTag);
        long illegalEnd = progressSticker.getEndTime(selectedTag);
        long lx1 =  dataController.timeToX(illegalStart);
        long lx2 =  dataController.timeToX(illegalEnd);
        if ((lx1 >= viewOffset && lx1 < viewOffset + screenWidth + screenWidth / 2 + screenWidth / 8)
                || (lx2 > viewOffset && lx2 < viewOffset + screenWidth + screenWidth / 2 + screenWidth / 8)) {
            if (x > lx1 - 13 * density && x < lx1 + 13 * density && y > trackTop + 0 + slideOffset - verticalInset
                    && y < trackTop + slideOffset - verticalInset + clipHeight - 0) {
                return 0;
            }
            if (x > lx2 - 13 * density && x < lx2 + 13 * density && y > trackTop + 0 + slideOffset - verticalInset && y < trackTop + slideOffset - verticalInset + clipHeight - 0) {
                return 1;
            }

        }
        return -1;
    }

    @Override
    protected boolean hitTestSelectedBody(int x, int y) {
        return false;
    }



    /**
     * True only while the track is shown, a sticker exists, and x is outside every segment's slop
     * range (40 dp before through 22 dp after); y is ignored.
     */
    protected boolean isFreeSpace(int x, int y) {

        if (!isShown) {//不在操作区域
            return false;
        }

        ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
        if(progressSticker==null){
            return false;
        }
        for (int i = 0; i < progressSticker.texts.size(); i++) {
            long lx1 =  dataController.timeToX(progressSticker.getFirstTime(i));
            long lx2 =  dataController.timeToX(progressSticker.getEndTime(i));
            if (x > lx1 - 40 * density && x < lx2 + 22 * density) {//有贴纸
                return false;
            }
        }
        return true;
    }


    public boolean isTransitionAt(long time) {
        return false;
    }

    /**
     * Keeps the selection in step with the playhead. A time inside a segment selects it and marks
     * a pending seek, and returns true even inside the one-second throttle after lastSelectTime. A
     * time outside all segments clears a pending selection once the throttle has passed, but skips
     * the reset while any drag is in progress.
     */
    public boolean onTimeSelected(long time) {
        ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
        if(progressSticker==null) return false;
        int index = progressSticker.getIndex(time);
        if (index >= 0) {
            if (System.currentTimeMillis() - lastSelectTime > 1000) {
                if (index != selectedTag) {
                    progressSticker.clickIndex = index;
                    if (movieFrameListener != null) {
                        if (index != selectedTag) {
                            movieFrameListener.onStickerSelected(true, index, progressSticker);
                        }
                    }
                    setSelectedTag(index);
                }

                isPendingSeek = true;
            }
            return true;
        } else {
            if (System.currentTimeMillis() - lastSelectTime > 1000) {
                if (isPendingSeek) {
                    if (movieFrameListener != null) {
                        movieFrameListener.onSelectIndex(-1);
                    }
                    if (!isLeftDrag && !isRightDrag && !isDraggingSticker) {
                        frameSlideFragment.resetSlides(false );
                        setSelectedTag(-1);
                    }
                }
                isPendingSeek = false;
            }
        }
        return false;
    }


    public BaseAudioBean getAudioAt(long time) {
        return null;
    }

    /**
     * Each call posts a fresh refresh runnable to the main looper, so it can be called from any
     * thread; the redraw happens later, never inside this call.
     */
    public void scheduleRefresh(ProgressSticker progressSticker) {
        new Handler(Looper.getMainLooper()).post(new ScheduleRefreshRunnable(this, progressSticker));
    }

    /**
     * The sticker refresh is delayed 100 ms, while the scale update, position sync and invalidate
     * run at once; a null sticker skips only the delayed refresh.
     */
    public void onStickerChanged(ProgressSticker progressSticker) {

        if (progressSticker != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefreshRunnable(this, progressSticker), 100);
        }
        dataController.updateScale();
        syncFragmentPosition();
        invalidate();
    }

    /**
     * -1 means nothing is selected; any real index also forces the fragment into progress mode,
     * and every call redraws.
     */
    @Override
    protected void setSelectedTag(int selectedTag) {
        CourseLogger.info("dev101", "moveTag-selectTag:" + selectedTag);
        this.selectedTag = selectedTag;
        if (selectedTag != -1) {
            frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_PROGRESS);
        }
        invalidate();
    }

    public StickerObject getSelectSticker() {

        return editor_context.getInstance().progressSticker;
    }

    public StickerObject getSplitePosSticker() {
        return null;
    }


    /**
     * Clears both sample buffers and, only when the time-to-pixel value is positive, updates the
     * scale, reallocates them at that size and redraws; the dragging flag itself is not used.
     */
    @Override
    public void setScrollDragging(boolean dragging) {
        samplesLeft = null;
        samplesRight = null;
        int timeToPixel = (int) dataController.timeToPixel();

        if (timeToPixel <= 0)
            return;
        dataController.updateScale();
        samplesLeft = new double[timeToPixel];
        samplesRight = new double[timeToPixel];

        invalidate();
    }

    /**
     * Draws nothing in the layout editor or when there is no sticker. Unselected blocks are drawn
     * first and the selected block after them, then the hint listener is refreshed.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {

        if (isInEditMode()) return;
        if(editor_context.getInstance().progressSticker==null)return;
        if (scrollX >= NewFrameSlideView.screenWidth / 2) {
            viewStart = scrollX;
        } else {
            viewStart = NewFrameSlideView.screenWidth / 2;
        }
        if (viewStart + NewFrameSlideView.screenWidth > dataController.toPixels(dataController.getClipDuration()) + NewFrameSlideView.screenWidth / 2) {
            int audioLenght = NewFrameSlideView.screenWidth / 2;
        }
        long screenRight = viewStart + NewFrameSlideView.screenWidth;
        drawTexts(canvas, screenRight, 0, false);
        drawTexts(canvas, screenRight, 0, true);
        if (notifySlideHintListener != null) {
            if (notifySlideHintListener instanceof Fragment_FrameSlide) {
                ((Fragment_FrameSlide) notifySlideHintListener).updateMusicHint();
            }
        }
    }

    @Override
    public void onPointerDown(MotionEvent event) {

    }

    @Override
    public void onPointerMove(MotionEvent event) {

    }

    @Override
    public void onPointerUp(MotionEvent event) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class handles every event first; the checks below only decide whether this view
        // reports it as consumed.
        boolean onTouchEvent = super.onTouchEvent(event);
        List<BaseAudioBean> mAudioList = MaterialManager.getInstance().getAudioList();
        long endTimeMax = 0;
        if (mAudioList != null && mAudioList.size() > 0) {
            List<BaseAudioBean> musicList = new ArrayList<BaseAudioBean>();
            for (BaseAudioBean ab : mAudioList) {
                if (ab instanceof MusicBean) {
                    musicList.add(ab);
                }
            }
            // Music items are sorted by start time and the end of the last one is taken, so the
            // item with the latest start sets the limit; that limit is then raised to at least the
            // clip width.
            if(musicList.size()>0) {
                sort(musicList);
                endTimeMax = dataController.toPixels(musicList.get(musicList.size() - 1).getEndTime());
            }
        }
        long musicTimeEndPixels = endTimeMax;
        if (musicTimeEndPixels < dataController.toPixels(dataController.getClipDuration())) {
            musicTimeEndPixels = dataController.toPixels(dataController.getClipDuration());
        }
        // Touches above or below the block band are not consumed, so the event can reach views
        // underneath.
        if (downY < trackTop + slideOffset - verticalInset || downY > trackTop + slideOffset - verticalInset + clipHeight) {
            return false;
        } else if (
                downX < viewStart - BitmapUtils.leftInset ||
                        downX > (viewStart + NewFrameSlideView.screenWidth / 2 > musicTimeEndPixels ? musicTimeEndPixels + NewFrameSlideView.screenWidth / 2 + BitmapUtils.leftInset : viewStart + NewFrameSlideView.screenWidth + BitmapUtils.leftInset)
        ) {
            return false;
        }
        return onTouchEvent;
    }

    public void select() {
        frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_PROGRESS);
        frameSlideFragment.setEditTime(dataController.getPlayheadTime(), false);
    }

    @Override
    public void setDataController(TimelineView dataController) {
        this.dataController = dataController;
    }

    /**
     * Sticker, video, music and subtitle modes hide the view outright; in any other mode it stays
     * visible and show selects which animations run. Showing bounces the track up and finishes a
     * pending slide reset. Hiding clears drag state and, if the track was open, bounces it down.
     */
    public void updateVisibility(boolean show, boolean isPlaying, int mode) {
        isShown = show;
        if (mode == Fragment_FrameSlide.MODE_STICKER || mode == Fragment_FrameSlide.MODE_VIDEO
                || mode == Fragment_FrameSlide.MODE_MUSIC || mode == Fragment_FrameSlide.MODE_SUBTITLE) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            if (!show) {
                resetDragState();
            }
            if (isShown) {
                trackTop = 114 * density;

                if (pendingReset) {
                    animateSlideReset();
                    pendingReset = false;
                }
                //弹性动画上移
                animateBounceUp();
                isOpen = true;

            } else if (!isShown) {
                trackTop = 114 * density;
                // The first hide only sets the block height to 32 dp without animating, so the
                // initial layout appears at rest height.
                if (firstOpen) {
                    clipHeight = 32 * density;
                    invalidate();
                    firstOpen = false;
                } else {
                    if (mode == Fragment_FrameSlide.MODE_STICKER || mode == Fragment_FrameSlide.MODE_VIDEO) {
                        animateSlideUp();
                        pendingReset = true;
                    }
                    if (mode == Fragment_FrameSlide.MODE_VIDEO && pendingReset) {
                        animateSlideReset();
                        pendingReset = false;
                    }

                    if (isOpen) {
                        //弹性动画下移
                        animateBounceDown();
                        isOpen = false;

                    }

                }
            }
        }
    }

    public void setNotifySlideHintListener(SlideHintListener notifySlideHintListener) {
        this.notifySlideHintListener = notifySlideHintListener;
    }

    public void setImageAudioStyle(boolean imageAudioStyle) {
        this.imageAudioStyle = imageAudioStyle;
    }
    /**
     * Orders beans by ascending start time; it is used only by sort for music lists.
     */
    public class StartTimeComparator implements Comparator {
        public int compareStartTime(BaseAudioBean nd1, BaseAudioBean nd2) {
            if (nd1.getStartTime() < nd2.getStartTime()) {
                return -1;
            } else {
                return 1;
            }
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareStartTime((BaseAudioBean) lhs, (BaseAudioBean) rhs);
        }
    }

    /**
     * Sorts the list in place; a null or empty list is left as it is.
     */
    public void sort(List<BaseAudioBean> infos) {
        if (infos == null || infos.size() == 0) {
            return;
        }
        //排序
        Collections.sort(infos, new StartTimeComparator());
    }

}
