/*
 * Image view that paints a solid rounded rectangle over the whole view, with 16dp corners, on top
 * of its normal image drawing. The colour starts as a light pink ARGB value. setBgColor changes
 * it, redraws the view and returns the view so calls can be chained.
 */
package com.media.editor.xunfei.speech;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.media.editor.util.ScreenUtil;

/**
 * 绘制圆角纯色背景的view
 */
public class SpeechVoiceBgView extends AppCompatImageView {

    private Paint paint;
    private float density;
    private int bgColor = 0xFFFFE1E9;

    public SpeechVoiceBgView(Context context) {
        super(context);
        initView();
    }

    public SpeechVoiceBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpeechVoiceBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        // Density turns the 16dp corner radius into pixels.
        density = ScreenUtil.getDensity(getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(0, 0, (getWidth()), (getHeight()), 16 * density, 16 * density, paint);
    }

    public SpeechVoiceBgView setBgColor(int bgColor) {
        this.bgColor = bgColor;
        paint.setColor(bgColor);
        // The paint colour alone does not redraw the view, so invalidate makes the new colour
        // show.
        invalidate();
        return this;
    }

}
