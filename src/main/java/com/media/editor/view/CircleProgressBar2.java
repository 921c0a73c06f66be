/*
 * Draws a translucent full ring as a track and, over it, a round-capped arc from 12 o'clock whose
 * sweep is progress divided by maxProgress. setProgress stores the value and schedules a redraw.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar2 extends View {
    private Paint arcPaint;
    private Paint textPaint;
    private int progress;
    private int maxProgress = 100;
    private float strokeWidth;
    private int color;
    private int textColor;
    private float radius;

    public CircleProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initPaints();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
    }

    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(color);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(radius / 2);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // Negative progress draws nothing, not even the track.
        if (progress < 0) {
            return;
        }

        // Both arcs share a square with sides of twice the radius, centred in the view.
        RectF rectF = new RectF(getWidth()/2 - radius, getHeight()/2 - radius,
                getWidth()/2+radius, getHeight()/2+radius);
        arcPaint.setColor(Color.parseColor("#1A000000"));
        canvas.drawArc(rectF, 0, 360, false, arcPaint);

        //draw content
        arcPaint.setColor(color);
        // Float division keeps the fraction: progress 30 of 100 gives 0.3, which is a 108-degree
        // sweep starting from -90 (the top).
        float angle = (float)progress / maxProgress;
        canvas.drawArc(rectF, -90, angle * 360, false, arcPaint);
    }


    /**
     * postInvalidate may be called from any thread; the redraw itself happens later on the UI
     * thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();//调用onDraw
    }
}
