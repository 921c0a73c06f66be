package com.media.editor.view.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler the user drags sideways to pick a value from 0 to max; the picked tick sits under a fixed
 * indicator line.
 */
public class BaseScaleView extends View {

    /** Where the indicator line sits in the view. */
    public enum DEFAULT_POS {
        defaultMid, defaultRight
    }

    /** Told when the value changes, and whether the user changed it. */
    public interface OnScaleChangeListener {
        void onIntensityChanged(int progress, boolean fromUser);
    }

    /**
     * Told when the value changes. scrollMode is 1 while the user drags, 2 when the drag ends and
     * 0 when the value was set in code.
     */
    public interface ScaleScrollListener {
        void onScaleTouchScroll(int scaleValue, boolean isFromTouch, int scrollMode);
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float unitWidth;
    protected int max = 100;
    /** Ticks between two long (labelled) ticks. */
    protected int countPer = 10;
    protected int value;
    protected DEFAULT_POS anchor = DEFAULT_POS.defaultMid;
    private float lastX;
    private OnScaleChangeListener changeListener;
    private ScaleScrollListener scrollListener;

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        unitWidth = 8 * density;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(density);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getMax() {
        return max;
    }

    public int getCountPer() {
        return countPer;
    }

    public void setOnScrollListener(OnScaleChangeListener listener) {
        changeListener = listener;
    }

    public void setOnScrollTouchListener(ScaleScrollListener listener) {
        scrollListener = listener;
    }

    /** Sets the value in code, with the indicator at anchor. */
    public void scrollTo(DEFAULT_POS anchor, int value) {
        this.anchor = anchor;
        setValue(value, false, 0);
    }

    public void scrollToPosition(DEFAULT_POS anchor, int value) {
        scrollTo(anchor, value);
    }

    protected void setValue(int newValue, boolean fromUser, int scrollMode) {
        value = Math.max(0, Math.min(max, newValue));
        invalidate();
        if (changeListener != null) {
            changeListener.onIntensityChanged(value, fromUser);
        }
        if (scrollListener != null) {
            scrollListener.onScaleTouchScroll(value, fromUser, scrollMode);
        }
    }

    /** The x of the indicator line. */
    protected float indicatorX() {
        return anchor == DEFAULT_POS.defaultRight ? getWidth() - getPaddingRight() : getWidth() / 2f;
    }

    /** The label under long tick number i, or null for none. */
    protected String labelAt(int i) {
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastX - event.getX()) / unitWidth);
                if (steps != 0) {
                    lastX -= steps * unitWidth;
                    setValue(value + steps, true, 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setValue(value, true, 2);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x0 = indicatorX() - value * unitWidth;
        float h = getHeight();
        for (int i = 0; i <= max; i++) {
            float x = x0 + i * unitWidth;
            boolean isLong = i % countPer == 0;
            canvas.drawLine(x, 0, x, h * (isLong ? 0.5f : 0.3f), paint);
            String label = isLong ? labelAt(i / countPer) : null;
            if (label != null) {
                canvas.drawText(label, x, h * 0.85f, paint);
            }
        }
        canvas.drawLine(indicatorX(), 0, indicatorX(), h * 0.6f, paint);
    }
}
