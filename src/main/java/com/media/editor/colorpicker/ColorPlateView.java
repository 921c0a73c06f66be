/*
 * Paints the saturation/value square for one hue. A white-to-black vertical gradient is multiplied
 * by a white-to-hue horizontal gradient. The left edge is unsaturated, the right edge fully
 * saturated, the top bright and the bottom black. setHue changes only the hue and requests a
 * redraw.
 */
package com.media.editor.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * Color plate view
 */
public class ColorPlateView extends View {
    private static final String TAG = ColorPlateView.class.getName();
    /**
     * Saturation and value stay at 1, so HSVToColor gives the pure hue for the right edge.
     */
    private final float[] hsv = {1, 1, 1};
    private Paint mPaint;
    private LinearGradient mVerticalGradient;

    public ColorPlateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPlateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical gradient is built once, on the first draw, from the height at that moment.
        // A later height change keeps the first gradient.
        if (mPaint == null) {
            mPaint = new Paint();
            mVerticalGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        }
        int rgb = Color.HSVToColor(hsv);
        LinearGradient horizontalGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, Color.WHITE, rgb, Shader.TileMode.CLAMP);
        // MULTIPLY with the white top row reproduces the horizontal gradient there. The black
        // bottom row yields black at every x.
        ComposeShader mShader = new ComposeShader(mVerticalGradient, horizontalGradient, PorterDuff.Mode.MULTIPLY);
        mPaint.setShader(mShader);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
    }

    public void setHue(float hue) {
        hsv[0] = hue;
        invalidate();
    }
}
