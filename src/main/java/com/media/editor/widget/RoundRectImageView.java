/*
 * Shows an image with its top two corners rounded by 2dp and its bottom corners square. Each
 * onDraw copies the drawable's bitmap through a rounded-rect mask into a new bitmap and stretches
 * it over the whole view, so scaleType has no effect. The drawable must be a BitmapDrawable.
 * Without one, drawing falls back to the normal image view.
 */
package com.media.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectImageView extends AppCompatImageView {

    private float[] cornerRadii;
    private Paint paint;
    private float density = getResources().getDisplayMetrics().density;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radii come as x,y pairs clockwise from top-left: top-left, top-right, bottom-right,
        // bottom-left. Only the first two corners get 2dp.
        cornerRadii = new float[]{2 * density, 2 * density,
                2 * density, 2 * density,
                0, 0,
                0, 0};
        paint = new Paint();
    }

    private Bitmap roundBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // The output starts fully transparent. The path is filled opaque, and SRC_IN below keeps
        // the bitmap only where the path was drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        float roundPX = bitmap.getWidth();
        Path path = new Path();
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // 只保留圆角路径内的位图像素
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = roundBitmap(bitmapDrawable.getBitmap());
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect dst = new Rect(0, 0, getWidth(), getHeight());
            // Clears the SRC_IN mode left by roundBitmap so the result is drawn normally;
            // roundBitmap sets anti-aliasing again on its next call.
            paint.reset();
            canvas.drawBitmap(bitmap, src, dst, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
