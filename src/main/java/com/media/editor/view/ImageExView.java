/*
 * Image view that, once given a bitmap through setBitmap, draws it scaled to fill the canvas and
 * centred, cropping whichever side overflows; without a usable bitmap it draws the view's drawable
 * as-is.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageExView extends ImageView {

    private Bitmap bitmap;

    public ImageExView(Context context) {
        super(context);
    }

    public ImageExView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageExView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Uses the canvas size and skips super.onDraw, so the ImageView's scale type and image
        // matrix are not applied in either branch.
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        if (bitmap == null || bitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                drawable.draw(canvas);
            }
        } else {
            int dw = bitmap.getWidth();
            int dh = bitmap.getHeight();
            double dscale = dw / (double) dh;
            double scale = w / (double) h;
            // scale so the bitmap covers the whole canvas, then center it
            if (dscale >= scale) {
                // For a relatively wider bitmap the heights are matched: 400x300 on a 100x100
                // canvas becomes 133x100 with l = -16, trimming both sides equally.
                dw = dw * h / dh;
                dh = h;
            } else {
                dh = dh * w / dw;
                dw = w;
            }
            int l = (w - dw) / 2;
            int t = (h - dh) / 2;
            Rect rect = new Rect(l, t, dw + l, dh + t);
            Rect rect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, rect2, rect, null);
        }
    }
}
