/*
 * Draws a vertically scrolling list of text lines. The line nearest the vertical center is
 * highlighted, farther lines shrink and fade, and each line has a small secondary text at its
 * left. addLines stores lines and builds their layouts. getLineOffset turns a line index into the
 * scrollOffset that centers it. scrollOffset is the one value written by drags, flings (Scroller
 * plus computeScroll) and animated jumps (ValueAnimator plus OffsetUpdateListener). onDraw reads
 * it, picks the center line, notifies a ScrollListener and draws all lines. The helper classes in
 * this package reach into its package-private fields.
 */
package com.media.editor.xunfei.lrc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LrcView extends View {
    private ValueAnimator offsetAnimator;
    private long animationDuration;
    /**
     * Package-private so GestureListener can bound its scrolling by the first and last entries.
     */
    List<LrcLine> lrcLines = new ArrayList();
    private TextPaint textPaint = new TextPaint();
    private TextPaint timePaint = new TextPaint();
    private Paint.FontMetrics fontMetrics;
    /**
     * Vertical translation applied to all lines in onDraw. When it equals getLineOffset(i), line i
     * is drawn exactly at the view's vertical center.
     */
    float scrollOffset;
    boolean userScrolling;
    private GestureDetector mGestureDetector;
    Scroller mScroller;
    private int alignment = 2;
    private boolean zoomEnabled = true;
    private float dividerHeight;
    private int timeTextColor;
    private float textSize;
    /**
     * Base size of the secondary text before zoom shrinking, 12dp.
     */
    private float subTextSize = (float)DensityUtil.dip2px(MediaApplication.getContext(), 12.0F);
    private int normalColor;
    private int currentColor;
    private int timelineColor;
    private int timeWidth;
    private float horizontalPadding;
    private String hintText;
    /**
     * Given in dp here and converted to pixels in initAttributes.
     */
    private float swipeDistance = 0.7F;
    private float minScaleRatio = 0.15F;
    private boolean alphaEnabled = true;
    private boolean showTimeline = false;
    /**
     * Makes onDraw notify the ScrollListener once even if the center line has not changed. It is
     * cleared after the first notification.
     */
    private boolean notifyPending = true;
    int timeMargin;
    private Object flag;
    private LrcView.SeekDoneListener drawOverListener;
    public LrcView.ScrollListener scrollLineListener;
    boolean isTouching;
    boolean flinging;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    Runnable autoScrollRunnable;
    /**
     * Gates ScrollListener notifications in onDraw. Gestures, animations, updateLayouts and reset
     * all set it.
     */
    boolean autoScroll;
    /**
     * Index of the line closest to center, recomputed on every draw.
     */
    int currentLine;

    public LrcView(Context context) {
        this(context, (AttributeSet)null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.timeMargin = DensityUtil.dip2px(MediaApplication.getContext(), 5.0F);
        // Both helpers must exist before initAttributes, which passes gestureListener to the
        // GestureDetector.
        this.gestureListener = new GestureListener(this);
        this.autoScrollRunnable = new AutoScrollRunnable(this);
        this.autoScroll = false;
        this.initAttributes(attrs);
    }

    private void drawLine(Canvas canvas, StaticLayout layout, String timeText, float y) {
        canvas.save();
        // Moves the canvas so y becomes the line's vertical center. The secondary text's baseline
        // is then placed at half the layout height plus half the font height.
        canvas.translate(0.0F, y - (float)(layout.getHeight() / 2));
        canvas.drawText(timeText, (float)this.timeMargin, (float)(layout.getHeight() / 2) + (this.fontMetrics.descent - this.fontMetrics.ascent) / 2.0F, this.timePaint);
        // The main text starts horizontalPadding to the right, leaving the left margin for the
        // secondary text.
        canvas.translate(this.horizontalPadding, 0.0F);
        layout.draw(canvas);
        canvas.restore();
    }

    private void updateLayouts() {
        Iterator iterator = this.lrcLines.iterator();

        while(iterator.hasNext()) {
            LrcLine line = (LrcLine)iterator.next();
            line.buildLayout(this.textPaint, (int)this.getLrcWidth(), this.alignment);
        }

        this.scrollOffset = (float)(this.getHeight() / 2);
        this.autoScroll = true;
    }

    private void scrollToCenter() {
        this.scrollToLine(this.getCenterLine());
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.LrcView);
        // Each attribute falls back to a resource default when it is absent from the XML.
        this.textSize = array.getDimension(8, this.getResources().getDimension(R.dimen.lrc_text_size));
        this.dividerHeight = array.getDimension(2, this.getResources().getDimension(R.dimen.lrc_divider_height));
        int defaultDuration = this.getResources().getInteger(R.integer.lrc_animation_duration);
        this.animationDuration = (long) array.getInt(0, defaultDuration);
        // A negative duration from XML is replaced by the resource default.
        this.animationDuration = this.animationDuration < 0L ? (long) defaultDuration : this.animationDuration;
        this.normalColor = array.getColor(4, this.getResources().getColor(R.color.lrc_normal_text_color));
        this.currentColor = array.getColor(1, this.getResources().getColor(R.color.lrc_current_text_color));
        this.hintText = array.getString(3);
        this.horizontalPadding = array.getDimension(5, (float)DensityUtil.dip2px(MediaApplication.getContext(), 45.0F));
        this.timelineColor = array.getColor(11, this.getResources().getColor(R.color.lrc_timeline_color));
        array.getDimension(12, this.getResources().getDimension(R.dimen.lrc_timeline_height));
        array.getDimension(10, this.getResources().getDimension(R.dimen.lrc_time_text_size));
        // Recycled once reading is done; no attribute is read after this point.
        array.recycle();
        this.timeWidth = (int) this.getResources().getDimension(R.dimen.lrc_time_width);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.timePaint.setAntiAlias(true);
        this.timePaint.setTextSize(DensityUtil.dip2px(MediaApplication.getContext(), 10.0F));
        this.timePaint.setTextAlign(Paint.Align.LEFT);
        // Metrics are taken at the 10dp time size and reused for baseline placement in drawLine.
        this.fontMetrics = this.timePaint.getFontMetrics();
        this.mGestureDetector = new GestureDetector(this.getContext(), this.gestureListener);
        // Long-press is turned off so that a held finger keeps producing scroll events.
        this.mGestureDetector.setIsLongpressEnabled(false);
        this.mScroller = new Scroller(this.getContext());
        this.swipeDistance = ScreenUtil.dipConvertPx(this.getContext(), this.swipeDistance);
    }

    /**
     * Returns the index whose offset is nearest scrollOffset. On a tie the earlier line wins
     * because the comparison is strict. With no lines it returns 0.
     */
    final int getCenterLine() {
        int centerLine = 0;
        float minDistance = 3.4028235E38F;

        for(int index = 0; index < this.lrcLines.size(); ++index) {
            if (Math.abs(this.scrollOffset - this.getLineOffset(index)) < minDistance) {
                minDistance = Math.abs(this.scrollOffset - this.getLineOffset(index));
                centerLine = index;
            }
        }

        return centerLine;
    }

    private Object getFlag() {
        return this.flag;
    }

    /**
     * Uses screen width when available, otherwise the view width, minus padding on both sides.
     * Example: 1080 px screen, 135 px padding gives 810. Negative results become 0.
     */
    private float getLrcWidth() {
        float width = ScreenUtil.getScreenWidth(this.getContext()) > 0 ? (float)ScreenUtil.getScreenWidth(this.getContext()) - this.horizontalPadding * 2.0F : (float)this.getWidth() - this.horizontalPadding * 2.0F;
        return width < 0.0F ? 0.0F : width;
    }

    private void cancelOffsetAnimation() {
        // end() jumps a running animation to its final value, so scrollOffset lands on that target
        // before a new animation starts.
        if (this.offsetAnimator != null && this.offsetAnimator.isRunning()) {
            this.offsetAnimator.end();
        }

    }

    final void scrollToLine(int line) {
        this.animateToLine(line, this.animationDuration, true);
    }

    private void setFlag(Object flag) {
        this.flag = flag;
    }

    private void postOnMainThread(Runnable runnable) {
        // Runs inline on the main thread, or otherwise posts to this view's message queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.post(runnable);
        }

    }

    final float getLineOffset(int line) {
        if (this.lrcLines != null && this.lrcLines.size() != 0 && this.lrcLines.size() > line) {
            if (this.lrcLines.get(line).getOffset() == Float.MIN_VALUE) {
                float offset = (float)(this.getHeight() / 2);

                for(int index = 1; index <= line; ++index) {
                    offset -= (this.lrcLines.get(index - 1).getHeight() + this.lrcLines.get(index).getHeight()) / 2 + this.dividerHeight;
                }

                this.lrcLines.get(line).setOffset(offset);
            }

            return this.lrcLines.get(line).getOffset();
        } else {
            return -1.0F;
        }
    }

    public boolean hasLines() {
        return !this.lrcLines.isEmpty();
    }

    public void resetAsync() {
        this.postOnMainThread(new ResetRunnable(this));
    }

    /**
     * The target is read before cancelling, and the new animation runs linearly from wherever
     * scrollOffset sits after the cancel.
     */
    public void animateToLine(int line, long duration, boolean autoScroll) {
        this.autoScroll = autoScroll;
        float targetOffset = this.getLineOffset(line);
        this.cancelOffsetAnimation();
        this.offsetAnimator = ValueAnimator.ofFloat(new float[]{this.scrollOffset, targetOffset});
        this.offsetAnimator.setDuration(duration);
        this.offsetAnimator.setInterpolator(new LinearInterpolator());
        this.offsetAnimator.addUpdateListener(new OffsetUpdateListener(this));
        this.offsetAnimator.start();
    }

    public void addLines(List<LrcLine> lines) {
        // Null or empty input adds nothing, but layouts are still rebuilt and the offset is reset
        // to the first line.
        if (lines != null && !lines.isEmpty()) {
            this.lrcLines.addAll(lines);
        }

        this.updateLayouts();
        this.invalidate();
    }

    public void computeScroll() {
        // Active only while a fling runs. Each frame copies the Scroller's Y and invalidates,
        // which triggers the next computeScroll.
        if (this.mScroller.computeScrollOffset()) {
            this.scrollOffset = (float)this.mScroller.getCurrY();
            this.invalidate();
        }

    }

    public int getCurrentLine() {
        return this.currentLine;
    }

    protected void onDetachedFromWindow() {
        // Drops any pending auto-scroll so it cannot run after the view leaves the window.
        this.removeCallbacks(this.autoScrollRunnable);
        super.onDetachedFromWindow();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = (float)(this.getHeight() / 2);
        int previousLine = this.currentLine;
        this.currentLine = this.getCenterLine();
        // The listener hears about a new center line only while autoScroll is set, and then only
        // on the first draw or when the line changes.
        if (this.autoScroll && this.scrollLineListener != null && (this.notifyPending || previousLine != this.currentLine)) {
            this.scrollLineListener.onScrollToLine(this.currentLine);
            this.notifyPending = false;
        }

        if (this.showTimeline) {
            this.textPaint.setColor(this.timelineColor);
            canvas.drawLine(0.0F, centerY, (float)this.getRight(), centerY, this.textPaint);
        }

        // All lines are laid out from y = 0 downward, and this translation shifts the whole list
        // so line i sits at the center when scrollOffset equals its offset.
        canvas.translate(0.0F, this.scrollOffset);
        float lineY = 0.0F;
        float fadeRange = centerY * 1.2F;

        for(int index = 0; index < this.lrcLines.size(); ++index) {
            if (index > 0) {
                // Same spacing rule as getLineOffset, so the drawn position always matches the
                // offset used for centering.
                lineY += (this.lrcLines.get(index - 1).getHeight() + this.lrcLines.get(index).getHeight()) / 2 + this.dividerHeight;
            }

            if (index == this.getCenterLine()) {
                this.textPaint.setColor(this.currentColor);
                this.timePaint.setColor(this.currentColor);
            } else {
                this.textPaint.setColor(this.normalColor);
                this.timePaint.setColor(this.normalColor);
            }

            // Fraction used to shrink and fade lines the farther they are from the center
            float fade = Math.abs(this.scrollOffset - this.getLineOffset(index)) / fadeRange;
            fade *= 0.7F;
            if (fade > 1.0F) {
                fade = 1.0F;
            }

            float value;
            if (this.zoomEnabled) {
                float baseSize = this.textSize;
                value = baseSize - fade * baseSize;
                // Sizes never drop below 15 px, even for fully faded lines.
                if (value < 15.0F) {
                    value = 15.0F;
                }

                this.textPaint.setTextSize(value);
                value = this.subTextSize;
                float subSize = value - fade * value;
                if (subSize < 15.0F) {
                    subSize = 15.0F;
                }

                this.timePaint.setTextSize(subSize);
            }

            if (this.alphaEnabled) {
                // Alpha goes from 255 at the center line down to 0 at full fade.
                value = 255.0F - fade * 255.0F;
                if (value < 0.0F) {
                    value = 0.0F;
                }

                this.textPaint.setAlpha((int)value);
                this.timePaint.setAlpha((int)value);
            }

            this.drawLine(canvas, this.lrcLines.get(index).getLayout(), this.lrcLines.get(index).getTranslation(), lineY);
        }

        // Called after every frame has been drawn.
        if (this.drawOverListener != null) {
            this.drawOverListener.onDrawOver();
        }

    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layouts are rebuilt only when the bounds actually change, because the width and the
        // center offset depend on them.
        if (changed) {
            this.updateLayouts();
        }

    }

    public boolean onTouchEvent(MotionEvent event) {
        // The touch flag is cleared here, since the detector has no up or cancel callback for it.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.isTouching = false;
        }

        return this.mGestureDetector.onTouchEvent(event);
    }

    /**
     * Stops every kind of motion, clears all lines and pending callbacks, and restores the text
     * size that the zoom in onDraw had changed.
     */
    public void reset() {
        this.cancelOffsetAnimation();
        this.mScroller.forceFinished(true);
        this.userScrolling = false;
        this.isTouching = false;
        this.flinging = false;
        this.removeCallbacks(this.autoScrollRunnable);
        this.lrcLines.clear();
        this.scrollOffset = 0.0F;
        this.autoScroll = true;
        this.currentLine = 0;
        this.textPaint.setTextSize(this.textSize);
        this.invalidate();
    }

    /**
     * postInvalidate lets these setters be called from any thread.
     */
    public void setCurrentColor(int color) {
        this.currentColor = color;
        this.postInvalidate();
    }

    public void setDrawOverInf(LrcView.SeekDoneListener listener) {
        this.drawOverListener = listener;
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        this.postInvalidate();
    }

    public void setScrollCurrentLineInf(LrcView.ScrollListener listener) {
        this.scrollLineListener = listener;
    }

    public void setTimeTextColor(int color) {
        this.timeTextColor = color;
        this.postInvalidate();
    }

    public void setTimelineColor(int color) {
        this.timelineColor = color;
        this.postInvalidate();
    }

    public interface SeekDoneListener {
        void onDrawOver();
    }

    public interface ScrollListener {
        void onScrollToLine(int line);
    }
}
