/*
 * Draws a time ruler for the frame slider, with a TimelineView supplying padding, screen width,
 * clip duration and time base. onSlideScrollChanged stores the scroll start and invalidates, and
 * onDraw then calls drawTimeScale. drawTimeScale walks x positions from the left padding in
 * major-scale steps, drawing a text label on the first step of each group and a small dot on the
 * others. Drawing is clipped at the clip's end plus half a label width. The pointer callbacks and
 * bindFragment do nothing.
 */
package com.media.editor.view.frameslide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.view.OnSlideScrollListener;

public class NewTimeSlideView extends LinearLayout implements OnSlideScrollListener {


    /**
     * Time control data
     */
    protected TimelineView dataController;

    /**
     * drawing paint
     */
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Last start passed to onSlideScrollChanged; it shifts the range of x positions treated as
     * visible.
     */
    protected int scrollStart;
    protected float density = getContext().getResources().getDisplayMetrics().density;
    private long lastDrawTime = 0;

    protected Rect tickRect = new Rect();

    public NewTimeSlideView(Context context) {
        super(context);
    }

    public NewTimeSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NewTimeSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindFragment(Fragment_FrameSlide frameSlide) {

    }

    public void setDataController(TimelineView dataController) {
        this.dataController = dataController;
    }


    /**
     * Paint the timeline
     */
    public void drawTimeScale(Canvas canvas) {
        // Each outer pass covers getZoomLevel() major-scale steps and adds one time unit to
        // totalIndex, so every label marks one unit. The loop stops at the clip duration, at
        // timeToPixel() pixels past the padding, or one eighth of a screen past the visible end.
        int height = getHeight();
        int firstScale = scrollStart - getDrawStart();
        int lastScale = scrollStart + getVisibleCount() - getDrawStart();
        float timebaseValue = dataController.timebase.getTimePerUnit();
        long clipDuration = dataController.getClipDuration();
        long maxDuration = dataController.timeToPixel();

        Rect rc = new Rect();
        canvas.save();

        paint.setTextSize(11 * density);
        paint.setColor(Color.rgb(100, 100, 100));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;

        // X position where the clip ends, measured from the left padding.
        int clipEdge = getDrawStart() + (int) dataController.toPixels(clipDuration);

        paint.getTextBounds("00:00", 0, 5, rc);

        int textPadding2 = rc.width() / 2;
        // Widens the clip by half a "00:00" width, so a label centered on the clip edge is not cut
        // in half.
        canvas.clipRect(0, 0, clipEdge + textPadding2, height);

        int i = getDrawStart();
        long totalIndex = 0;

        while (i < lastScale + getVisibleCount() / 8 + +getDrawStart()) {


            for (int step = 0; step < dataController.timebase.getZoomLevel(); step++) {
                // 只绘制可见且未超出裁剪范围的刻度
                if (i >= firstScale && i < clipEdge + textPadding2) {

                    if (step == 0) {
                        String number = "";
                        // Time units under 1000 are labeled as frames using integer math,
                        // totalIndex * 25 / 1000; for example 400 gives "10f". Larger units go
                        // through formatSeconds.
                        if (dataController.timebase.getTimePerUnit() < 1000) {
                            long d = totalIndex * 25 / 1000;
                            number = d + "f";

                        } else {
                            number = TimeFormatUtil.formatSeconds((int) totalIndex);
                        }
                        paint.getTextBounds(number, 0, number.length(), rc);
                        // Centers the label horizontally on i and vertically in the view, using
                        // the text bounds.
                        canvas.drawText(number, i - rc.width() / 2, getHeight() / 2 - rc.height() / 2 - rc.top, paint);
                    } else {


                        // The dot is a square 2 * density wide, centered on (i, half height).
                        tickRect.top = (int) (getHeight() / 2 - density);
                        tickRect.bottom = (int) (getHeight() / 2 + density);
                        tickRect.left = (int) (i - density);
                        tickRect.right = (int) (i + density);
                        BitmapUtils.blackDot.setBounds(tickRect);
                        BitmapUtils.blackDot.draw(canvas);

                    }
                }
                i += dataController.timebase.getMajorScale();
                if (i >= getDrawStart() + maxDuration) {
                    break;
                }
            }

            totalIndex += timebaseValue;
            if (totalIndex >= clipDuration) {
                break;
            }
        }
        canvas.restore();
    }

    protected int getDrawStart() {

        return dataController.getLeftPadding();
    }

    private int cachedVisibleCount = 0;

    protected int getVisibleCount() {
        // Caches the screen width on first use; a zero result is asked for again on the next call.
        if (cachedVisibleCount == 0) {
            cachedVisibleCount = dataController.getScreenWidth();
        }
        return cachedVisibleCount;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        paint.setColor(Color.rgb(0x1a, 0x1a, 0x1a));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        drawTimeScale(canvas);
    }

    @Override
    public void onSlideScrollChanged(int start, int offset, int timeDiff) {
        scrollStart = start;
        invalidate();
    }

    @Override
    public void onPointerUp(MotionEvent e) {

    }

    @Override
    public void onPointerDown(MotionEvent e) {

    }

    @Override
    public void onPointerMove(MotionEvent e) {

    }

    private boolean simpleMode = false;

    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

}
