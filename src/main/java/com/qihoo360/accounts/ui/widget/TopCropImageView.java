/*
 * Scales the drawable through the image matrix so it fills the padded content area, keeping its
 * aspect ratio and anchored at the top-left. Any excess is cut off at the right or bottom. The
 * matrix is recomputed on each frame change and layout.
 */
package com.qihoo360.accounts.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 顶部对齐并按比例缩放填满的ImageView
 */

@SuppressLint("AppCompatCustomView")
public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        super(context);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void applyTopCropMatrix() {
        Drawable d = getDrawable();

        if (d == null) {
            return;
        }

        Matrix matrix = getImageMatrix();
        int viewWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int viewHeight = getHeight() - this.getPaddingTop() - this.getPaddingBottom();

        int dWidth = d.getIntrinsicWidth();
        int dHeight = d.getIntrinsicHeight();

        float scale;
        // This cross-multiplied comparison picks the larger ratio so both sides are covered. For a
        // 200x100 view and a 100x100 drawable, 10000 vs 20000 gives a scale of 2, cropping 100px
        // at the bottom.
        if (dWidth * viewHeight > viewWidth * dHeight) {
            scale = (float) viewHeight / (float) dHeight;
        } else {
            scale = (float) viewWidth / (float) dWidth;
        }

        // setScale replaces the whole matrix, so no translation remains.
        matrix.setScale(scale, scale);

        setImageMatrix(matrix);
    }

    private void init() {
        // The image matrix is only honored in MATRIX mode.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyTopCropMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs before super.setFrame, so it sees the old size; onLayout reapplies it with the new
        // size.
        applyTopCropMatrix();
        return super.setFrame(l, t, r, b);
    }

}
