/*
 * Draws the image clipped to a rounded rectangle covering the whole view, with anti-aliasing and
 * bitmap filtering applied to the canvas. setRadius stores the corner radius and builds the path
 * from the current size. onDraw rebuilds the path whenever the size differs from the last build,
 * and draws unclipped while no path exists.
 */
package com.media.editor.video.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class RoundImageView extends ImageView {
    private Path path;
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    int radius;
    int lastWidth = 0;
    int lastHeight = 0;

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Stores the size the path was built for, so onDraw can detect a resize. Radius 0, the default
     * before setRadius, gives square corners.
     */
    private void initPath() {
        lastWidth = getWidth();
        lastHeight = getHeight();
        path = new Path();
        path.addRoundRect(0, 0, lastWidth, lastHeight, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (path == null) {
                // While the view is still 0 by 0, matching the initial last size, no path is built
                // and the image draws unclipped.
                if (getWidth() != lastWidth || getHeight() != lastHeight) {
                    initPath();
                }
            } else {
                // The path is rebuilt whenever width or height differs from the last build.
                if (getWidth() != lastWidth || getHeight() != lastHeight) {
                    initPath();
                }
            }
            if (path != null) {
                // save and restore keep the clip and draw filter from affecting later drawing on
                // the same canvas.
                canvas.save();
                canvas.setDrawFilter(mPaintFlagsDrawFilter);
                canvas.clipPath(path);
                super.onDraw(canvas);
                canvas.restore();
            } else {
                super.onDraw(canvas);
            }
        } catch (Exception e) {
            // If clipping or drawing throws, the image is drawn again without the clip.
            super.onDraw(canvas);
            e.printStackTrace();
        }
    }

    /**
     * For example, setRadius(20) before layout builds a 0 by 0 path. The first onDraw at 300 by
     * 200 then rebuilds it with 20-pixel corners.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        initPath();
    }
}
