/*
 * Draws straight line segments given as fractions of the view's size, stroked 2 dp wide in a fixed
 * dark colour. setLineType supplies the points, and the view scales them to its current width and
 * height before drawing.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.media.editor.Course.ViewUtil;

public class LineView extends View {
    private Paint paint = new Paint();
    private float[] linePoints;
    private float[] scaledLinePoints;
    private boolean needsScale = false;


    public LineView(Context context) {
        super(context);
        init(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Even indices are x values scaled by width; odd indices are y values scaled by height. In a
     * 200×100 view, {0, 0.5, 1, 0.5} becomes {0, 50, 200, 50}, a horizontal line across the
     * middle. drawLines takes the points four at a time.
     */
    private void scaleLinePoints(int width, int height) {
        if (linePoints == null) {
            return;
        }
        scaledLinePoints = new float[linePoints.length];
        for (int i = 0; i < scaledLinePoints.length; i++) {
            if (i % 2 == 0) {
                scaledLinePoints[i] = linePoints[i] * width;
            } else {
                scaledLinePoints[i] = linePoints[i] * height;
            }
        }
    }

    private void init(Context context) {
        paint.setColor(0xFF141416);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ViewUtil.dip2px(context, 2.0F));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // needsScale true means the current points are already scaled; it is set only once the
        // view has a nonzero size.
        if (!needsScale && getWidth() != 0 && getHeight() != 0) {
            scaleLinePoints(getWidth(), getHeight());
            needsScale = true;
        }
        if (scaledLinePoints != null) {
            canvas.drawLines(scaledLinePoints, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scaleLinePoints(w, h);
    }

    /**
     * Clears the flag so the next draw rescales the new points.
     */
    public void setLineType(float[] type) {
        linePoints = type;
        needsScale = false;
        invalidate();
    }

}
