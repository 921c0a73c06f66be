/*
 * Draws progress as a pie wedge that starts at the top and sweeps clockwise inside the measured
 * bounds. Stroke width and colour come from styled attributes and are copied into the paints by
 * init, so loadAttributes must run before init. The one-argument constructor skips loadAttributes,
 * which leaves a zero stroke and black. onMeasure stores the size in mWidth and mHeight, and
 * onDraw uses them as the arc's bounding box.
 */
package com.media.editor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.media.editor.R;

public class CircleProgressBar extends View {
    private float centerX;
    private float centerY;
    private float radius;
    private Paint arcPaint;
    private Paint fillPaint;
    private int progress;
    private float strokeWidth;
    private int color = Color.BLACK;
    private int colorRes;
    private int mWidth;
    private int mHeight;

    private int sweepAngle;

    public CircleProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        init(context);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        init(context);
    }

    private void loadAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);
        // Index 1 gives the stroke width in pixels (20 if unset); index 0 gives the colour (blue
        // if unset).
        strokeWidth = attributes.getDimension(1, 20);
        color = attributes.getColor(0, Color.BLUE);
        attributes.recycle();
    }

    private void init(Context context) {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(color);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // The fill colour is set only when a colour resource is present; otherwise the fill paint
        // keeps its default.
        if (colorRes != 0) fillPaint.setColor(ContextCompat.getColor(context, colorRes));//填充颜色
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        RectF arcRect = new RectF(0, 0, mWidth, mHeight);
        // Progress is a percentage at 3.6 degrees per point: 25 sweeps 90 degrees and 100 sweeps
        // the full circle. The int cast drops any fraction.
        sweepAngle = (int)(progress * 3.6);
        // A start of 270 degrees puts the arc at 12 o'clock. useCenter joins both ends to the
        // centre, and the STROKE paint outlines that wedge.
        canvas.drawArc(arcRect, 270, sweepAngle, true, arcPaint);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // When both sizes are exact, the view takes them as given and the radius becomes half the
        // width.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            radius = width/2;
            centerX = radius;
            centerY = height / 2;
            mWidth = width;
            mHeight = height;
        }

        // When both modes are AT_MOST, the size is a square of twice the radius left by an earlier
        // exact pass, or 0 if none ran. Any other pair of modes keeps the previous mWidth and
        // mHeight.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            mWidth = (int) (2 * radius);
            mHeight = (int) (2 * radius);
            centerX = radius;
            centerY = radius;
        }

        setMeasuredDimension(mWidth, mHeight);
    }
}
