package com.media.editor.material.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Filled part of a seek bar (FocusLevelSeekHelper sizes its width to the progress): a rounded bar
 * whose white fades in from left to right.
 */
public class GradientProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public GradientProgressView(Context context) {
        super(context);
    }

    public GradientProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        paint.setShader(new LinearGradient(0, 0, w, 0, 0x33FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        bounds.set(0, 0, w, h);
        canvas.drawRoundRect(bounds, h / 2f, h / 2f, paint);
    }
}
