/*
 * Draws a timeline row of subtitle stickers below the video clips and decides which subtitle is
 * selected. Each subtitle's start and end are clamped to its clip, turned into pixels through
 * dataController, and drawn as a bar with its text and a duration label; the selected bar also
 * gets drag handles. Every vertical position comes from rowTop + slideOffset - topInset, with
 * clipHeight as the bar height, and ValueAnimators change those values and redraw. Selection lives
 * in the inherited selectedTag and is changed by taps through selectSticker and by playhead
 * movement through updateSelectionAt. updateExpandState is called per edit mode to set visibility
 * and start the height and offset animations.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.ClipLayout;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.XunfeiSubtitleSticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Fields used here but not declared here, such as selectedTag, slideScrollOffset, touchDownX,
 * touchDownY, lastSelectTime, dataController and frameSlideFragment, come from the base class.
 */
public class BottomSubtitleSlideView extends BaseBottomSubtitleViewSlideStickerView {

    /**
     * Read from the context's display metrics when the view is built; every size in dp below is
     * multiplied by it.
     */
    final float density = getContext().getResources().getDisplayMetrics().density;
    /**
     * Subtracted from every vertical coordinate of the row, in drawing, hit testing and touch
     * filtering alike.
     */
    float topInset;
    /**
     * Bar height in pixels: 32dp after the first collapsed layout, animated between 32dp and 36dp
     * later.
     */
    float clipHeight;
    /**
     * True after an expand animation, so collapsing animates only when the row was actually
     * opened.
     */
    private boolean isOpen;
    private final float initialOffset = 0f;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Recomputed on every onDraw and then read by drawSubtitleIfVisible and onTouchEvent, so those
     * use the values from the last drawn frame.
     */
    private int visibleStart;
    /**
     * Set by updateExpandState; a collapsed row refuses clicks in isClickEnabled and reports no
     * empty space in isNoClipAt.
     */
    private boolean expanded = false;
    /** Set while the playhead is over a subtitle, so leaving it deselects once. */
    private boolean wasSelected;
    /**
     * Distance in pixels from the top of the view to the top of the subtitle bars;
     * updateExpandState sets it to the same 114dp in both states.
     */
    float rowTop = 114 * density;
    float bottomMargin = 6 * density;
    /**
     * Both buffers are reallocated in updateAutoScroll with one entry per pixel reported by
     * timeToPixel.
     */
    private double[] sampleBufferA;
    private double[] sampleBufferB;
    /**
     * The first collapsed update sets the bar height directly instead of animating it.
     */
    private boolean firstLayout = true;
    /**
     * Set after the row has been pushed down, so the next expand, or a switch to video mode,
     * animates slideOffset back to 0.
     */
    private boolean needsReset;
    /**
     * Corner radius for bars that are not selected; selected bars are drawn with square corners.
     */
    private int cornerRadius = DensityUtil.dip2px(MediaApplication.getContext(), 4);
    SlideHintListener slideHintListener;
    Path roundRectPath = new Path();
    Paint timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint handleGripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of each drag handle; the handles are drawn outside the bar, to the left of its start
     * and to the right of its end.
     */
    float handleWidth = density * 16;
    /**
     * Vertical shift of the whole row, animated to 34dp, -32dp or 0.
     */
    float slideOffset;

    /**
     * Every constructor calls init, so the handle paints get their colors whichever constructor
     * the layout inflater uses.
     */
    public BottomSubtitleSlideView(Context context) {
        super(context);
        init();
    }

    public BottomSubtitleSlideView(Context context, AttributeSet set) {
        super(context, set);
        init();
    }

    public BottomSubtitleSlideView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        init();
    }

    /**
     * 绘制当前段落的时长
     *
     * @param duration     段落所占时长
     */
    private void drawDurationLabel(long duration, Canvas canvas, int start, int right) {
        // Draws the label right-aligned inside the bar, 6dp from its right end, on a translucent
        // rounded background that is 4dp taller and 8dp wider than the text.
        String label;
        Rect textBound = new Rect();
        if ((int) duration >= 60000) {
            label = TimeFormatUtil.formatTime((int) duration);
        } else {
            label = TimeFormatUtil.formatTime((int) duration);
        }
        // An empty or null formatted time draws nothing.
        if (label == null || label.length() == 0) return;
        timeTextPaint.getTextBounds(label, 0, label.length(), textBound);
        float txtWidth = textBound.width() + 8 * density;
        float height = 4 * density + textBound.height();
        // The label is drawn only when the bar, less 3dp, is wider than the padded text. For
        // example, at density 2 a 100px bar needs 100 - 6 > text width + 16, so text up to 77px
        // wide fits.
        if ((right - start) - 3 * density > txtWidth) {
            // A new Path is needed because addRoundRect appends to the path; reusing the old one
            // would paint every earlier label's background again.
            roundRectPath = new Path();
            timeTextPaint.setStyle(Paint.Style.FILL);
            timeTextPaint.setTextSize(10 * density);
            timeTextPaint.setColor(Color.parseColor("#44000000"));
            roundRectPath.addRoundRect(right - txtWidth - 6 * density, rowTop + slideOffset - topInset + 0, right - 6 * density, rowTop + slideOffset - topInset + 0 + height, 2 * density, 2 * density, Path.Direction.CW);
            canvas.drawPath(roundRectPath, timeTextPaint);

            timeTextPaint.setColor(0xffffffff);
            // textBound.top is negative (it is measured from the baseline), so subtracting it puts
            // the top of the text 2dp below the top of the background.
            canvas.drawText(label, (int) (right - txtWidth + 3 * density - 6 * density), (int) (rowTop + slideOffset - topInset + 0 + 2 * density - textBound.top), timeTextPaint);
        }
    }

    /**
     * Shown only while there is no subtitle data: a faint rounded strip across the visible range,
     * then an add icon and the hint text starting at the playhead.
     */
    private void drawAddSubtitleHint(Canvas canvas, int top, int visibleStart, long visibleEnd) {
        fillPaint.setColor(Color.parseColor("#0FFFFFFF"));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        if (expanded) {
            canvas.drawRoundRect(visibleStart, top + rowTop + slideOffset - topInset, (int) visibleEnd, top + rowTop + slideOffset + clipHeight - topInset, 4 * density, 4 * density, fillPaint);
        } else {
            canvas.drawRoundRect(visibleStart, top + rowTop + slideOffset - topInset, (int) visibleEnd, top + rowTop + slideOffset + clipHeight - topInset, 4 * density, 4 * density, fillPaint);
        }
        fillPaint.setTextSize(12 * density);
        fillPaint.setColor(Color.parseColor("#99FFFFFF"));
        Rect rect = new Rect();
        // The playhead in content coordinates: half the screen width plus the scroll offset.
        int x = NewFrameSlideView.screenWidth / 2 + slideScrollOffset;
        List<MediaData> clips = EditorController.getInstance().getClipList();
        // The icon is drawn only if at least one clip exists and its left edge, 7dp right of the
        // playhead, lies before visibleEnd.
        if (clips.size() >= 1) {
            if (x + 7 * density < visibleEnd) {
                // (rowY * 2 + clipHeight - iconHeight) / 2 equals rowY + (clipHeight - iconHeight)
                // / 2, which centers the icon vertically in the bar.
                canvas.drawBitmap(BitmapUtils.subtitleAdd, (x + 7 * density), (int) ((rowTop + slideOffset - topInset) * 2 + clipHeight - BitmapUtils.subtitleAdd.getHeight()) / 2, fillPaint);
            }
        }
        fillPaint.getTextBounds("点击添加快字幕", 0, 7, rect);
        int textX = (int) (x + 35 * density);
        // The same centering is used for the text, and subtracting rect.top turns the centered top
        // edge into a baseline.
        int y = (int) ((rowTop + slideOffset - topInset) * 2 + clipHeight - rect.height()) / 2 - rect.top;
        TextPaint mPaint = new TextPaint();
        mPaint.setTextSize(9 * density);
        // When the text would run past visibleEnd, its alpha falls linearly with how much of the
        // 35dp gap plus text width lies beyond it. Example: density 2 (gap 70px), text 130px,
        // 100px past the end: 153 - 100 * 153 / 200 = 76.5, which becomes 76.
        if (visibleEnd < (textX + rect.width())) {
            int alphal = (int) (153 - ((x + (35 * density) + rect.width() - visibleEnd) * 153 / ((35 * density) + rect.width())));
            // Clamped at 0 once the whole span lies past visibleEnd; when everything fits, the
            // full alpha of 153 is used.
            if (alphal <= 0) {
                alphal = 0;
            }
            fillPaint.setAlpha(alphal);
        } else {
            fillPaint.setAlpha(153);
        }
        canvas.drawText("点击添加快字幕", textX, y, fillPaint);
    }

    /**
     * Clamps the subtitle's start and end into the clip's [beginTime, endTime] and converts each
     * offset from beginTime into pixels added to the clip rectangle's left edge. Example: a clip
     * from 2000 to 8000 and a subtitle from 1500 to 9000 give 2000 to 8000, so the bar spans the
     * whole clip.
     */
    private void drawSubtitleIfVisible(Canvas canvas, int top, Rect r, MediaData d, XunfeiSubtitleSticker sticker, long lSSubtitleStartTime, long lSSubtitleEndTime, boolean selected) {
        if (lSSubtitleStartTime < d.beginTime) {
            lSSubtitleStartTime = d.beginTime;
        }

        if (lSSubtitleStartTime >= d.endTime) {
            lSSubtitleStartTime = d.endTime;
        }

        if (lSSubtitleEndTime < d.beginTime) {
            lSSubtitleEndTime = d.beginTime;
        }

        if (lSSubtitleEndTime >= d.endTime) {
            lSSubtitleEndTime = d.endTime;
        }

        int startX = r.left + (int) dataController.toPixels(lSSubtitleStartTime - d.beginTime);
        int endX = r.left + (int) dataController.toPixels(lSSubtitleEndTime - d.beginTime);

        boolean inside = false;
        // The drawing window runs from visibleStart for 1 + 1/2 + 1/8 screen widths (1755px on a
        // 1080px screen). A bar is drawn if its start or its end lies in that window, or if it
        // covers the whole window.
        if ((startX >= visibleStart && startX < visibleStart + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8) || (endX > visibleStart && endX < visibleStart + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8) || (startX < visibleStart && endX > visibleStart + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8)) {
            inside = true;
        }

        if (inside) {
            drawSubtitleBar(sticker.getText(), canvas, top, startX, endX, selected);
            // The label shows the clamped duration, not the subtitle's full length.
            drawDurationLabel((lSSubtitleEndTime - lSSubtitleStartTime), canvas, startX, endX);
        }
    }

    /**
     * Pairs each clip layout with the EditorController clip at the same index i, then draws the
     * subtitles whose ids that clip lists.
     */
    private void drawSubtitles(Canvas canvas, long visibleEnd, int top) {
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.music_margin) / 2;
        int selectStickerIndex = -1;
        int selectClipIndex = -1;
        Map<Integer, BaseSticker> tempStickerMap = StickerController.getInstance().getStickerMap();
        for (int i = 0; i < dataController.getClipLayouts().size(); i++) {
            ClipLayout clip = dataController.getClipLayouts().get(i);
            if (clip == null) {
                continue;
            }
            // The clip rectangle is asked for at the row's current y, so the bars follow
            // slideOffset.
            Rect r = dataController.getClipRect(clip.clipIndex, (int) (top + rowTop + slideOffset - topInset));

            List<MediaData> list = EditorController.getInstance().getClipList();
            MediaData d = null;
            // A layout with no matching clip in the list is skipped.
            if (list != null && list.size() > i) {
                d = list.get(i);
            }
            if (d == null) {
                continue;
            }
            if (d.mlstXunfeiSubtilteIds != null) {
                for (int j = 0; j < d.mlstXunfeiSubtilteIds.size(); j++) {
                    int stickerIndex = d.mlstXunfeiSubtilteIds.get(j);
                    if (stickerIndex == selectedTag) {
                        // the selected subtitle is drawn last so it stays on top
                        selectStickerIndex = selectedTag;
                        // If more than one clip lists the selected id, only the last one found is
                        // kept for the second pass.
                        selectClipIndex = i;
                    } else if (tempStickerMap.containsKey(stickerIndex)) {
                        BaseSticker sticker = tempStickerMap.get(stickerIndex);
                        if (sticker != null && sticker instanceof XunfeiSubtitleSticker) {
                            XunfeiSubtitleSticker t_Sticker = (XunfeiSubtitleSticker) sticker;
                            long lSSubtitleStartTime = t_Sticker.lStartTimeInClip;
                            long lSSubtitleEndTime = t_Sticker.lEndTimeInClip;
                            drawSubtitleIfVisible(canvas, top, r, d, t_Sticker, lSSubtitleStartTime, lSSubtitleEndTime, sticker.getIndex() == selectedTag);
                        }
                    }
                }
            }
        }

        // Second pass: the selected subtitle is drawn alone after all the others, using the clip
        // recorded in the loop.
        if (selectStickerIndex > -1 && selectClipIndex > -1) {
            BaseSticker mSelectSticker = tempStickerMap.get(selectedTag);
            if (mSelectSticker != null && mSelectSticker instanceof XunfeiSubtitleSticker) {
                ClipLayout clip = dataController.getClipLayouts().get(selectClipIndex);
                List<MediaData> list = EditorController.getInstance().getClipList();
                MediaData d = null;
                if (list != null && list.size() > selectClipIndex) {
                    d = list.get(selectClipIndex);
                }
                // Returning here is enough because this is the last drawing step.
                if (clip == null || d == null) {
                    return;
                }
                Rect r = dataController.getClipRect(clip.clipIndex, (int) (top + rowTop + slideOffset - topInset));
                XunfeiSubtitleSticker t_Sticker = (XunfeiSubtitleSticker) mSelectSticker;
                long lSSubtitleStartTime = t_Sticker.lStartTimeInClip;
                long lSSubtitleEndTime = t_Sticker.lEndTimeInClip;
                drawSubtitleIfVisible(canvas, top, r, d, t_Sticker, lSSubtitleStartTime, lSSubtitleEndTime, mSelectSticker.getIndex() == selectedTag);
            }
        }
    }

    /**
     * Fills the bar in one of two colors by selection state, draws its text in white, and for the
     * selected bar adds a handle on each side.
     */
    private void drawSubtitleBar(String txt, Canvas canvas, int top, int startX, int endX, boolean selected) {
        canvas.save();
        if (!selected) {
            fillPaint.setColor(Color.parseColor("#12212B"));
        } else {
            fillPaint.setColor(Color.parseColor("#0192FB"));
        }
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // t and b are the bar's top and bottom in pixels; the handles use the same values.
        int t = (int) (top + rowTop + slideOffset - topInset);
        int b = (int) (top + rowTop + slideOffset - topInset + clipHeight);
        if (!selected) {
            canvas.drawRoundRect(startX, t, endX, b, cornerRadius, cornerRadius, fillPaint);
        } else {
            canvas.drawRect(startX, t, endX, b, fillPaint);
        }
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        fillPaint.setTextSize(12 * density);
        fillPaint.setColor(Color.rgb(255, 255, 255));
        Rect textBound = new Rect();
        if (txt != null && txt.length() != 0) {
            fillPaint.getTextBounds(txt, 0, txt.length(), textBound);
            int txtWidth = textBound.width();
            String text = txt;
            // Text is ellipsized at the end once it is as wide as the bar less 10dp, which is 5dp
            // of padding on each side.
            if (textBound.width() >= ((endX - startX) - 10 * density)) {
                TextPaint mPaint = new TextPaint();
                mPaint.setTextSize(12 * density);
                text = TextUtils.ellipsize(txt, mPaint, endX - (startX + 10 * density), TextUtils.TruncateAt.END).toString();
            }
            // The text starts 5dp inside the bar, and its baseline is placed so the text bounds
            // are centered in clipHeight.
            canvas.drawText(text, (int) (startX + 5 * density), (int) (top + rowTop + slideOffset - topInset + (int) (clipHeight - textBound.height()) / 2 - textBound.top), fillPaint);
        }

        if (selected) {
            // Each handle is a rounded rectangle handleWidth wide, with a plain rectangle over its
            // inner half, so the side against the bar has square corners.
            canvas.drawRoundRect(new RectF(startX - handleWidth, t, startX, b), 4 * density, 4 * density, handlePaint);
            canvas.drawRect(new RectF(startX - handleWidth / 2.0f, t, startX, b), handlePaint);
            // The grip is a 2dp-wide line at the handle's center that covers the middle half of
            // the bar's height. For a 72px bar it runs from t + 18 to b - 18.
            int gripHeight = (b - t) / 4;
            canvas.drawRect(new RectF(startX - handleWidth / 2.0f - density, t + gripHeight, startX - handleWidth / 2.0f + density, b - gripHeight), handleGripPaint);

            canvas.drawRoundRect(new RectF(endX, t, endX + handleWidth, b), 4 * density, 4 * density, handlePaint);
            canvas.drawRect(new RectF(endX, t, endX + handleWidth / 2.0f, b), handlePaint);
            canvas.drawRect(new RectF(endX + handleWidth / 2.0f - density, t + gripHeight, endX + handleWidth / 2.0f + density, b - gripHeight), handleGripPaint);
        }
    }

    /**
     * Only the two handle paints need colors set ahead of time; the other paints get theirs while
     * drawing.
     */
    private void init() {
        handlePaint.setColor(Color.parseColor("#29A3FB"));
        handleGripPaint.setColor(Color.parseColor("#C9E7FD"));
    }

    /**
     * Seeks the fragment to the playhead when the touch-down x lies right of the screen center and
     * before the content's end, which is the screen's right edge capped at the timeline's pixel
     * length plus half a screen.
     */
    private void scrollIfNeeded(long time, boolean isDragClip) {
        long visibleEnd = slideScrollOffset + NewFrameSlideView.screenWidth;
        long duration = dataController.toPixels(dataController.getClipDuration());
        if (visibleEnd > duration + NewFrameSlideView.screenWidth / 2) {
            visibleEnd = duration + NewFrameSlideView.screenWidth / 2;
        }
        if (touchDownX > NewFrameSlideView.screenWidth / 2 && touchDownX < visibleEnd) {
            frameSlideFragment.seekEditTo(dataController.getPlayheadTime());
        }
    }

    /**
     * Posts to the main looper, so it may be called from any thread; the mode change and redraw
     * run later on the UI thread.
     */
    public void postSubtitleUpdate(final XunfeiSubtitleSticker ss) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_SUBTITLE);
                invalidate();
            }
        });
    }

    public void refreshSubtitle(final XunfeiSubtitleSticker ss) {
        if (ss != null) {

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        }
        // Runs on the calling thread whether or not ss is null: it rescales, repositions the
        // frames, reallocates the sample buffers and redraws.
        dataController.updateScale();
        updateFramePosition();
        updateAutoScroll(false);
        invalidate();
    }

    @Override
    protected boolean isClickEnabled() {
        // While collapsed, a tap only switches to subtitle mode, may seek, and reports that the
        // click is not handled.
        if (!expanded) {
            frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_SUBTITLE);
            scrollIfNeeded(-1, false);
            return false;
        }
        // When expanded, a tap on empty space with no subtitle data seeks under the same
        // conditions before the click is allowed.
        if (isNoClipAt((int) touchDownX, 0) && !SubtitleStickerUtils.isHaveData()) {
            scrollIfNeeded(dataController.pixelsToTime((int) (touchDownX - NewFrameSlideView.screenWidth / 2)), true);
        }
        return true;
    }

    public void onSelectionCleared() {

    }

    public void animateExpand() {
        // Always starts from 32dp, whatever the current height is; each frame writes clipHeight
        // and redraws over 250 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(32 * density, 36 * density);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                clipHeight = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(250);
        animator.start();
    }

    public void animateCollapse() {
        // The reverse of animateExpand, from a fixed 36dp down to 32dp.
        ValueAnimator animator = ValueAnimator.ofFloat(36 * density, 32 * density);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                clipHeight = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(250);
        animator.start();
    }

    public void animateOffsetDown() {
        // Starts from the current slideOffset, so an offset animation that is still running
        // continues without a jump.
        ValueAnimator animator = ValueAnimator.ofFloat(slideOffset, 34 * density);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(250);
        animator.start();
    }

    public void animateOffsetUp() {
        // Moves the row up by 32dp from wherever it is now.
        ValueAnimator animator = ValueAnimator.ofFloat(slideOffset, -32 * density);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(250);
        animator.start();
    }

    public void resetOffset() {
        // Brings the row back to its resting position.
        ValueAnimator animator = ValueAnimator.ofFloat(slideOffset, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(250);
        animator.start();
    }

    public boolean canSelectAt(long position) {
        return false;
    }

    /**
     * Called with a playhead position; returns whether a subtitle lies there. The selection itself
     * changes only when more than 1000 ms have passed since lastSelectTime.
     */
    public boolean updateSelectionAt(long position) {
        SubtitleStickerUtils.SubtitleRange match = SubtitleStickerUtils.findSubtitleAt(position);
        int stickerIndex = -1;
        if (match != null && match.stickerIndex >= 0) {
            stickerIndex = match.stickerIndex;
        }
        if (stickerIndex >= 0) {
            if (System.currentTimeMillis() - lastSelectTime > 1000) {
                // The listener is notified and the selection changed only for a different
                // subtitle, so repeated calls on the same subtitle stay silent.
                if (stickerIndex != selectedTag) {
                    if (movieFrameListener != null) {
                        movieFrameListener.onStickerSelected(true, stickerIndex, (StickerObject) StickerController.getInstance().getStickerMap().get(stickerIndex));
                    }
                    selectSticker(stickerIndex);
                }
                wasSelected = true;
            }
            return true;
        } else {
            if (System.currentTimeMillis() - lastSelectTime > 1000) {
                // wasSelected makes leaving a subtitle clear the selection once, not on every
                // later call over empty space.
                if (wasSelected) {
                    if (movieFrameListener != null) {
                        movieFrameListener.onSelectIndex(-1);
                    }
                    // The selection is kept while an edge or body drag is running, so a drag is not
                    // cut off by playhead movement.
                    if (!dragLeft && !dragRight && !isDraggingSticker) {
                        frameSlideFragment.resetSlides(false);
                        selectSticker(-1);
                    }
                }
                wasSelected = false;
            }
            return false;
        }
    }

    public BaseAudioBean getAudioAt(long position) {
        return null;
    }

    /**
     * expanded is updated before the mode check, so it holds the new value even when the view is
     * hidden.
     */
    public void updateExpandState(boolean expand, boolean breakPointHeight, int status) {
        expanded = expand;
        // In these four modes the row is hidden and no animation or offset state changes.
        if (status == Fragment_FrameSlide.MODE_STICKER || status == Fragment_FrameSlide.MODE_VIDEO || status == Fragment_FrameSlide.MODE_MUSIC || status == Fragment_FrameSlide.MODE_PROGRESS) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (!expanded) {
            // Collapsing drops any drag that is in progress.
            resetDragState();
        }
        if (expanded) {
            rowTop = 114 * density;
            // Undo an earlier push-down before the row grows.
            if (needsReset) {
                resetOffset();
                needsReset = false;
            }
            animateExpand();
            isOpen = true;
        } else {
            rowTop = 114 * density;
            // The first collapsed layout sets 32dp directly so the bar has a height before any
            // animation has run.
            if (firstLayout) {
                {
                    clipHeight = 32 * density;
                    invalidate();
                    firstLayout = false;
                }
            } else {
                if (status == Fragment_FrameSlide.MODE_STICKER || status == Fragment_FrameSlide.MODE_VIDEO) {
                    animateOffsetDown();
                    needsReset = true;
                }
                if (status == Fragment_FrameSlide.MODE_VIDEO) {
                    if (needsReset) {
                        resetOffset();
                        needsReset = false;
                    }
                }
                // Collapse animates only after a matching expand, which keeps the animation from
                // running twice.
                if (isOpen) {
                    animateCollapse();
                    isOpen = false;
                }
            }
        }
    }

    // returns 0 for the start handle, 1 for the end handle, -1 for none
    @Override
    protected int getHitArea(int x, int y) {
        if (selectedTag == -1) {
            return -1;
        }
        int viewWidth = NewFrameSlideView.screenWidth;
        // scrollX is the scroll offset less half a screen; the edges are tested against the same
        // 1.625-screen-width window used for drawing.
        int scrollX = (slideScrollOffset - NewFrameSlideView.screenWidth / 2);
        StickerObject m_stickerObj = (StickerObject) (StickerController.getInstance().getStickerMap().get(selectedTag));
        if (m_stickerObj == null) return -1;
        long startTime = dataController.timeToX(m_stickerObj.getStartTime());
        long endTime = dataController.timeToX(m_stickerObj.getEndTime());
        if ((startTime >= scrollX && startTime < scrollX + viewWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8) || (endTime > scrollX && endTime < scrollX + viewWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8)) {
            // An edge is hit within ±13dp of its x (±39px at density 3) and strictly inside the
            // bar's vertical band. The start edge is tested first, so it wins when the edges are
            // less than 26dp apart.
            if (x > (float) startTime - 13 * density && x < (float) startTime + 13 * density && y > rowTop + 0 + slideOffset - topInset && y < rowTop + slideOffset - topInset + clipHeight - 0) {
                return 0;
            }
            if (x > (float) endTime - 13 * density && x < (float) endTime + 13 * density && y > rowTop + 0 + slideOffset - topInset && y < rowTop + slideOffset - topInset + clipHeight - 0) {
                return 1;
            }
        }
        return -1;
    }

    @Override
    protected int getStickerIndexAt(int x, int y) {
        // Only a y below the row top and above the bottom margin searches for a subtitle; anything
        // else returns -1.
        if (y > rowTop + slideOffset - topInset && y < getHeight() - bottomMargin) {
            return SubtitleStickerUtils.findSubtitleIndexAt(dataController, x);
        }
        return -1;
    }

    /**
     * y is ignored. A collapsed row always reports false, so isClickEnabled does not seek through
     * the empty-space path.
     */
    protected boolean isNoClipAt(int x, int y) {
        if (!expanded) {
            return false;
        }
        return SubtitleStickerUtils.findSubtitleIndexAt(dataController, x) == -1;
    }

    public StickerObject getSelectSticker() {
        // null when the sticker map has no entry for selectedTag.
        return (StickerObject) (StickerController.getInstance().getStickerMap().get(selectedTag));
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void updateAutoScroll(boolean sizeChanged) {
        //invalidate a and b buffer.
        sampleBufferA = null;
        sampleBufferB = null;
        int numSamples = (int) dataController.timeToPixel();
        if (numSamples <= 0) return;
        dataController.updateScale();
        sampleBufferA = new double[numSamples];
        sampleBufferB = new double[numSamples];
        invalidate();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        // Skipped in the layout editor's preview, where the editor and controllers are not
        // available.
        if (isInEditMode()) return;
        // visibleStart is never less than half the screen width, and visibleEnd is capped at the
        // timeline's pixel length plus half a screen.
        visibleStart = Math.max(slideScrollOffset, NewFrameSlideView.screenWidth / 2);
        long visibleEnd = visibleStart + NewFrameSlideView.screenWidth;
        long duration = dataController.toPixels(dataController.getClipDuration());
        if (visibleEnd > duration + NewFrameSlideView.screenWidth / 2) {
            visibleEnd = duration + NewFrameSlideView.screenWidth / 2;
        }

        // The add hint appears only when there is no subtitle data; the subtitle pass below always
        // runs.
        if (!SubtitleStickerUtils.isHaveData()) {
            drawAddSubtitleHint(canvas, 0, visibleStart, visibleEnd);
        }
        drawSubtitles(canvas, visibleStart + NewFrameSlideView.screenWidth, 0);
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
        // The base class handles the event first, so its gesture state is always updated; the
        // result is returned only for touches that started inside the row.
        boolean ret = super.onTouchEvent(event);
        List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
        long maxTime = 0;
        if (list != null && list.size() > 0) {
            List<BaseAudioBean> mListMusic = new ArrayList<BaseAudioBean>();
            for (BaseAudioBean audio : list) {
                if (audio instanceof MusicBean) {
                    mListMusic.add(audio);
                }
            }
            if (mListMusic.size() > 0) {
                // Music is sorted by start time, and the end of the last item becomes the limit,
                // unless the clips' total duration in pixels is larger.
                sort(mListMusic);
                maxTime = dataController.toPixels(mListMusic.get(mListMusic.size() - 1).getEndTime());
            }
        }
        if (maxTime < dataController.toPixels(dataController.getClipDuration())) {
            maxTime = dataController.toPixels(dataController.getClipDuration());
        }
        // A touch is rejected when touchDownY is outside the bar band or touchDownX is left of
        // visibleStart less leftInset. It is also rejected past the right limit, which is maxTime
        // plus half a screen when visibleStart plus half a screen passes maxTime, and otherwise
        // the screen's right edge; leftInset is added in both cases.
        if (touchDownY < rowTop + slideOffset - topInset || touchDownY > (rowTop + slideOffset - topInset + clipHeight) || touchDownX < visibleStart - BitmapUtils.leftInset || touchDownX > (visibleStart + NewFrameSlideView.screenWidth / 2 > maxTime ? maxTime + NewFrameSlideView.screenWidth / 2 + BitmapUtils.leftInset : visibleStart + NewFrameSlideView.screenWidth + BitmapUtils.leftInset)) {
            return false;
        }
        return ret;
    }

    public void select() {
        // Switches to subtitle mode, then seeks the editor to the current playhead time.
        frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_SUBTITLE);
        frameSlideFragment.seekEditTo(dataController.getPlayheadTime());
    }

    @Override
    public void setDataController(TimelineView dataController) {
        this.dataController = dataController;
    }

    public void setNotifySlideHintListener(SlideHintListener slideHintListener) {
        this.slideHintListener = slideHintListener;
    }

    /**
     * Orders audio beans by start time, returning -1 when the left one starts earlier and 1 in
     * every other case, equal starts included; it never returns 0.
     */
    public class StartTimeComparator implements Comparator {
        @Override
        public int compare(Object mLhs, Object mRhs) {
            return compareStartTime((BaseAudioBean) mLhs, (BaseAudioBean) mRhs);

        }

        public int compareStartTime(BaseAudioBean mLhs, BaseAudioBean mRhs) {
            if (mLhs.getStartTime() < mRhs.getStartTime()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * 为music对象数组List按照StartTime排序
     * 从小到大
     */
    public void sort(List<BaseAudioBean> list) {
        // A null or empty list is left as it is.
        if ((list == null) || (list.size() == 0)) return;
        Collections.sort(list, new StartTimeComparator());
    }

    @Override
    protected void selectSticker(int tag) {
        CourseLogger.i("slide101", "moveTag-selectedTag:" + tag);
        selectedTag = tag;
        if (selectedTag != -1) {
            frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_SUBTITLE);
        }
        invalidate();
    }
}
