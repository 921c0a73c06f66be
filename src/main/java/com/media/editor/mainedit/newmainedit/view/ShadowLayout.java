/*
 * A FrameLayout that paints a blurred, offset copy of its children's shapes behind them as a drop
 * shadow. The first draw after needsRedraw is set renders the children into an offscreen bitmap
 * and keeps only their alpha. It then paints that alpha shifted by (shadowDx, shadowDy) in the
 * shadow colour and caches the result; later draws reuse the cache and draw the children on top.
 * Each setter recomputes offset and padding and calls requestLayout, which marks the cache stale,
 * and onMeasure supplies the bitmap size.
 */
package com.media.editor.mainedit.newmainedit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;

import com.media.editor.R;

/**
 * 阴影绘制布局
 */
public class ShadowLayout extends FrameLayout {

    private static final float DEFAULT_SHADOW_RADIUS = 30.0f;
    private static final float DEFAULT_SHADOW_DISTANCE = 15.0f;
    private static final float DEFAULT_SHADOW_ANGLE = 45;
    private static final int DEFAULT_SHADOW_COLOR = Color.DKGRAY;
    private static final float MAX_ANGLE = 360;

    private static final float MIN_RADIUS = 0.1f;
    private static final float MIN_ANGLE = 0;
    private static final int OPAQUE_ALPHA = 255;

    private final Paint shadowPaint = new ShadowPaint(this, Paint.ANTI_ALIAS_FLAG);

    private final Canvas shadowCanvas = new Canvas();

    private float shadowRadius;
    private float shadowDistance;
    private float shadowAngle;
    private int shadowColor;
    private int shadowAlpha;

    /** 阴影在水平/垂直方向的偏移值 */
    private float shadowDy;
    private float shadowDx;

    private final Rect bounds = new Rect();
    /**
     * Set by requestLayout and on detach; cleared only once a bitmap of real size has been
     * rendered.
     */
    private boolean needsRedraw = true;
    private boolean isShadowed;
    private Bitmap mBitmap;

    public ShadowLayout(final Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);

        setLayerType(View.LAYER_TYPE_HARDWARE, shadowPaint);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        try {
            // Each later setter calls updateShadowOffset, so padding and offset are recomputed
            // several times here and are final only after setShadowColor.
            setIsShadowed(array.getBoolean(4, true));
            setShadowRadius(array.getDimension(R.styleable.ShadowLayout_shadowRadius, DEFAULT_SHADOW_RADIUS));
            setShadowDistance(array.getDimension(R.styleable.ShadowLayout_shadowDistance, DEFAULT_SHADOW_DISTANCE));
            setShadowAngle(array.getInteger(R.styleable.ShadowLayout_shadowAngle, (int) DEFAULT_SHADOW_ANGLE));
            setShadowColor(array.getColor(R.styleable.ShadowLayout_shadowColor, DEFAULT_SHADOW_COLOR));
        } finally {
            array.recycle();
        }
    }

    private void updateShadowOffset() {
        // Converts degrees to radians and splits the distance into x and y parts. For distance 15
        // at 45 degrees, dx and dy are both about 10.61. At 90 degrees dx is about 0 and dy is 15,
        // which puts the shadow straight below, since screen y grows downward.
        shadowDx = (float) (shadowDistance * Math.cos(shadowAngle / 180 * Math.PI));
        shadowDy = (float) (shadowDistance * Math.sin(shadowAngle / 180 * Math.PI));

        // Pads every side by distance plus blur radius, truncated, so the children are inset
        // enough for the shadow to fit: 15 + 30 gives 45 px per side.
        final int spaceNeeded = (int) (shadowDistance + shadowRadius);
        setPadding(spaceNeeded, spaceNeeded, spaceNeeded, spaceNeeded);

        requestLayout();
    }

    /**
     * When opaque is true it keeps the RGB of the shadow colour at full alpha; otherwise it uses
     * the stored alpha, so 0x80404040 gives argb(128, 64, 64, 64).
     */
    private int buildShadowColor(final boolean opaque) {
        return Color.argb(opaque ? OPAQUE_ALPHA : shadowAlpha,
                Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
    }

    public boolean isShadowed() {
        return isShadowed;
    }

    /**
     * 重写dispatchDraw()方法时不要调用super.onDraw()
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        if (isShadowed) {
            if (needsRedraw) {
                // Before the first measure, or at zero width or height, a 1×1 placeholder is
                // stored and needsRedraw stays true, so a later draw retries.
                if (bounds.width() != 0 && bounds.height() != 0) {
                    mBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                    shadowCanvas.setBitmap(mBitmap);
                    needsRedraw = false;
                    super.dispatchDraw(shadowCanvas);

                    final Bitmap bmp = mBitmap.extractAlpha();

                    // Wipes the children's pixels so the cache holds only the shadow and not a
                    // second copy of the content.
                    shadowCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    shadowPaint.setColor(buildShadowColor(false));

                    // Paints the alpha-only silhouette at the offset, in the colour's own alpha
                    // and through the paint's blur filter.
                    shadowCanvas.drawBitmap(bmp, shadowDx, shadowDy, shadowPaint);
                    bmp.recycle();
                } else {
                    mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                }
            }

            // Full alpha here, so the cached shadow's transparency is not reduced a second time
            // when it reaches the screen.
            shadowPaint.setColor(buildShadowColor(true));

            if (shadowCanvas != null && mBitmap != null && !mBitmap.isRecycled()) {
                canvas.drawBitmap(mBitmap, 0, 0, shadowPaint);
            }
        }

        super.dispatchDraw(canvas);
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            needsRedraw = true;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void requestLayout() {
        // Any relayout may change size or offset, so the cached shadow is rebuilt on the next
        // draw.
        needsRedraw = true;
        super.requestLayout();
    }

    public void setIsShadowed(final boolean isShadowed) {
        this.isShadowed = isShadowed;
        postInvalidate();
    }

    /**
     * 阴影和投照视图之间的角度
     *
     * @param angle Shadow angle {0, 360}
     */
    public void setShadowAngle(@FloatRange(from = MIN_ANGLE, to = MAX_ANGLE) final float angle) {
        // Clamps to 0..360: 400 becomes 360 and -10 becomes 0.
        this.shadowAngle = Math.max(MIN_ANGLE, Math.min(angle, MAX_ANGLE));
        updateShadowOffset();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        this.shadowAlpha = Color.alpha(shadowColor);
        updateShadowOffset();
    }

    /**
     * 阴影与投照视图之间的距离
     *
     * @param shadowDistance Shadow distance, 0 means there is no distance
     */
    public void setShadowDistance(final float shadowDistance) {
        this.shadowDistance = shadowDistance;
        updateShadowOffset();
    }

    /**
     * 阴影区域的半径
     *
     * @param shadowRadius 阴影大小 - 0.1f 要可视
     */
    public void setShadowRadius(final float shadowRadius) {
        // Floors the radius at 0.1, because BlurMaskFilter rejects radii of zero or less.
        this.shadowRadius = Math.max(MIN_RADIUS, shadowRadius);

        // In the layout editor it returns before setting the blur filter and before recomputing
        // the offset and padding.
        if (isInEditMode()) {
            return;
        }

        shadowPaint.setMaskFilter(new BlurMaskFilter(this.shadowRadius, BlurMaskFilter.Blur.NORMAL));
        updateShadowOffset();
    }
}
