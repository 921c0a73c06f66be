/*
 * Image view that paints its drawable through a bitmap shader, clipped to a circle or a rounded
 * rectangle. The constructor reads the corner radius, circle mode and aspect ratio from
 * attributes. onMeasure forces a square in circle mode, or a height derived from the width when a
 * ratio is set. onSizeChanged stores the rounded-rect bounds, and onDraw rebuilds the shader from
 * the current drawable before every draw.
 */
package com.media.editor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.media.editor.R;

public class CustomImageView extends AppCompatImageView {

    /**
     * Corner radius in pixels, used for both axes of the rounded rect; 0 by default, which gives
     * square corners.
     */
    private int cornerRadius;
    /**
     * Half the side set in onMeasure; used as both the centre coordinate and the radius of the
     * circle.
     */
    private int radius;
    private boolean circleMode;

    /**
     * The full view rect, set in onSizeChanged only when circle mode is off.
     */
    private RectF bounds;


    /**
     * In circle mode, the circle's side, and the length the shader scales the bitmap's shorter
     * side to.
     */
    private int size;

    /**
     * Width divided by height; 0 leaves measurement to the superclass.
     */
    private float aspectRatio = 0;



    private BitmapShader shader;
    private Paint paint;

    private Matrix mMatrix;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImageViewRatio);


        // attribute indexes within the MyImageViewRatio styleable
        aspectRatio = a.getFloat(2, 0);
        cornerRadius = a.getInteger(0, 0);
        circleMode = a.getBoolean(1,
                false);
        a.recycle();

        mMatrix = new Matrix();


        paint = new Paint();
        paint.setAntiAlias(true);
    }


    /**
     * A BitmapDrawable's own bitmap is returned directly. Any other drawable is rasterised at its
     * intrinsic size (the view's size, at least 1, on a side that has none), as RGB_565 only when
     * opaque. On OutOfMemoryError the launcher icon is used instead.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0) {
            w = Math.max(getWidth(), 1);
        }
        if (h <= 0) {
            h = Math.max(getHeight(), 1);
        }
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ?
                    Bitmap.Config.ARGB_8888 :
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
            System.gc();
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }

        return bitmap;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = toBitmap(drawable);

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        if (circleMode) {
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Scales the bitmap's shorter side to the circle's side. For example, a 400×300 bitmap
            // in a 200 px circle gets 200/300 ≈ 0.667, and its scaled top-left 200×200 area falls
            // inside the circle.
            scale = size * 1.0f / bSize;
        } else if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            float scaleX = getWidth() * 1.0f / bitmap.getWidth();
            float scaleY = getHeight() * 1.0f / bitmap.getHeight();
            scale = Math.max(scaleX, scaleY);
        }

        mMatrix.setScale(scale, scale);
        shader.setLocalMatrix(mMatrix);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is rebuilt on each draw so a changed drawable or size is picked up; with no
        // drawable, whatever shader the paint already has is kept.
        updateShader();

        if (circleMode) {
            canvas.drawCircle(radius, radius, radius, paint);
        } else {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        size = MeasureSpec.getSize(widthMeasureSpec);

        if (circleMode) {
            // Circle mode takes the smaller measured side for a square view, replacing the width
            // spec size taken above.
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = size / 2;
            setMeasuredDimension(size, size);
        } else if (aspectRatio != 0) {
            // Height follows width; for example, width 400 and ratio 1.5 give 266 after the int
            // cast.
            setMeasuredDimension(size, (int)(size / aspectRatio));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!circleMode) {
            bounds = new RectF(0f, 0f, w, h);
        }
    }
}
