/*
 * Draws the image's bitmap clipped to a circle or a rounded rectangle, chosen by a styled type
 * attribute. Construction reads the type and the corner radius. Each onDraw builds a new masked
 * bitmap from the current BitmapDrawable and stretches it over the view. makeCircle and
 * makeRoundRect share one Paint with onDraw: they leave an SRC_IN transfer mode on it, and onDraw
 * resets it before the final draw. A null drawable or a StateListDrawable goes through the normal
 * ImageView drawing without a mask.
 */
package com.media.editor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

public class CircleImageView extends AppCompatImageView{
    private static final String CIRCLE = "circle";
    private static final String RECT = "rectangle";

    private String type = "circle";
    private int radius = 10;

    private Paint paint;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadAttributes(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        paint = new Paint();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        // Attribute index 3 gives the shape name; index 2 gives the corner radius, which
        // getDimension returns in pixels and the cast truncates.
        type = a.getString(3);
        radius = (int) a.getDimension(2, 0);
        a.recycle();

        // A missing or empty type falls back to the circle shape. A zero or missing radius falls
        // back to 10 dp; any other radius is already in pixels.
        if(TextUtils.isEmpty(type)) {
            type = CIRCLE;
        }
        if(radius == 0) {
            radius = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
        }
    }

    /**
     * The mask circle takes its centre and radius from the width alone: a 120×120 bitmap gets a
     * circle centred at (60,60) with radius 60, so the corners end up transparent.
     */
    private Bitmap makeCircle(Bitmap bmp, int pixels) {
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

        paint.setAntiAlias(true);
        // Clearing to transparent keeps everything outside the shape see-through once SRC_IN is
        // applied.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(bmp.getWidth() / 2, bmp.getWidth() / 2, bmp.getWidth() / 2, paint);
        // SRC_IN keeps bitmap pixels only where the shape already put alpha, so the mask colour
        // itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
        return output;
    }

    private Bitmap makeRoundRect(Bitmap bmp, int pixels){
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

        paint.setAntiAlias(true);//抗锯齿
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);

        RectF rectF = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
        // pixels is used as both the horizontal and the vertical corner radius.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rectF, paint);
        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();
        if(drawable != null) {
            // A StateListDrawable has no single bitmap, so the superclass draws it without a mask.
            if(drawable instanceof StateListDrawable) {
                super.onDraw(canvas);
                return;
            }
            // Every other drawable must be a BitmapDrawable for this cast to succeed.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Bitmap b;
            // Only "rectangle" selects the rounded rectangle; every other type is masked as a
            // circle.
            if(type.equals(CIRCLE)) {
                b = makeCircle(bitmap, 14);
            } else if(type.equals(RECT)) {
                b = makeRoundRect(bitmap, radius);
            } else {
                b = makeCircle(bitmap, 14);
            }
            Rect rect = new Rect(0, 0, b.getWidth(), b.getHeight());
            // The masked bitmap is stretched to the view's full bounds, not drawn at its own size.
            Rect rect2 = new Rect(0, 0, getWidth(), getHeight());
            // Clears the SRC_IN mode left by the mask step so the result draws normally; the next
            // mask call turns anti-aliasing back on.
            paint.reset();
            canvas.drawBitmap(b, rect, rect2, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
