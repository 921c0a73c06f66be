/*
 * Each setter stores a clamped progress or a non-null label and invalidates the view. onDraw then
 * fits a square inside the padding and draws three things in order: the dim full rim, the white
 * progress arc and the centred label. Stroke widths and text size scale with screen density.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a ring whose arc grows with the progress, given in degrees (0 to 360,
 * so 50% is 180), with an optional text such as "50%" in the middle.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Stays within 0..360 because every write goes through the clamp or resets to 0.
     */
    private float progress;
    private String text = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(3 * density);
        rimPaint.setColor(0x55FFFFFF);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(3 * density);
        barPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Progress in degrees, 0 to 360. */
    public void setProgress(int degrees) {
        setProgress((float) degrees);
    }

    public void setProgress(float degrees) {
        // 400 becomes 360 and -10 becomes 0, so the arc never sweeps past a full circle or runs
        // backwards.
        progress = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    public void setText(String text) {
        // Null becomes empty, so the isEmpty check in onDraw never sees null.
        this.text = text == null ? "" : text;
        invalidate();
    }

    /** Back to no progress and no text. */
    public void resetCount() {
        progress = 0;
        text = "";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = barPaint.getStrokeWidth();
        // The side is the smaller padded dimension minus one stroke width, so half a stroke on
        // each edge stays inside; for 100x80 content at density 2 (stroke 6) the side is 74.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // A view too small for the stroke draws nothing.
        if (size <= 0) {
            return;
        }
        // Centres the square in the padded area: with 100 wide content and a side of 74, it starts
        // 13 past the left padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 degrees is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        if (!text.isEmpty()) {
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs are vertically centred on the ring.
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, bounds.centerX(), y, textPaint);
        }
    }
}
