package com.media.editor.video.template.photoview;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch-zoom and drag of an ImageView's picture through its image matrix. Touches come from the
 * given touch view, or the image itself when that is null. Scales are in image pixels, or relative
 * to the base placement once a scale type is set; gestures keep them within the minimum and
 * maximum scale.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /** Told of a single tap on the touch view, with the tap's position in that view. */
    public interface OnTapListener {
        void onTap(View view, float x, float y);
    }

    final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final float[] values = new float[9];
    private float minScale = 1.0f;
    private float maxScale = 3.0f;
    private ImageView.ScaleType scaleType;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    OnTapListener onTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this(imageView, null);
    }

    public PhotoViewAttacher(ImageView imageView, View touchView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PhotoViewAttacher.this.onScale(detector.getScaleFactor(), (int) detector.getFocusX(), (int) detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleDetector.isInProgress()) {
                    onDrag(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onTapListener != null) {
                    onTapListener.onTap(touchView != null ? touchView : imageView, e.getX(), e.getY());
                }
                return true;
            }
        });
        (touchView != null ? touchView : imageView).setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    updateBaseMatrix();
                }
            }
        });
        updateBaseMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnTapListener(OnTapListener listener) {
        onTapListener = listener;
    }

    public void setMinimumScale(float scale) {
        minScale = scale;
    }

    public void setMaximumScale(float scale) {
        maxScale = scale;
    }

    /** The base placement of the picture in the view; the zoom is applied on top of it. */
    public void setScaleType(ImageView.ScaleType type) {
        scaleType = type;
        updateBaseMatrix();
    }

    /** Scales by the factor around the focus point, kept within the minimum and maximum scale. */
    public void onScale(float scaleFactor, int focusX, int focusY) {
        float scale = getScale();
        float target = Math.max(minScale, Math.min(maxScale, scale * scaleFactor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        apply();
    }

    /** Moves the picture by the given distance. */
    public void onDrag(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        apply();
    }

    /** Sets the zoom to the given scale around the focus point. */
    public void setScaleFinal(float scale, int focusX, int focusY) {
        float current = getScale();
        suppMatrix.postScale(scale / current, scale / current, focusX, focusY);
        apply();
    }

    /** Places the zoomed picture's offset at the given position. */
    public void setDragFinal(int x, int y) {
        suppMatrix.getValues(values);
        suppMatrix.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
        apply();
    }

    float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable d = imageView.getDrawable();
        baseMatrix.reset();
        int vw = imageView.getWidth(), vh = imageView.getHeight();
        if (scaleType != null && d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            float s = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(vw / dw, vh / dh) : Math.min(vw / dw, vh / dh);
            baseMatrix.postScale(s, s);
            baseMatrix.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
        }
        apply();
    }

    private void apply() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        imageView.setImageMatrix(m);
    }
}
