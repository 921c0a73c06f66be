/*
 * Maps points and rectangles between a width x height canvas and a content rectangle fitted inside
 * the subclass's source rectangle. resolveRect fits the canvas's aspect ratio into
 * getSourceRect(), centres it and caches the result. layout() or getRect(true) recompute that
 * rectangle. The toLocal and toScreen methods scale linearly between the fitted rectangle and the
 * canvas in opposite directions.
 */
package com.qihoo.qme.geometry;

import android.graphics.Point;
import android.graphics.Rect;

public abstract class ViewportMapper {

    private int width;
    private int height;
    private Rect rect;

    public ViewportMapper() {
        // A 0 x 0 canvas sends the mapping divisions into the float case described at scaleRound.
        setDimension(0, 0);
    }

    public ViewportMapper(int width, int height) {
        setDimension(width, height);
    }

    /**
     * Shifts pt to fromRect's origin, scales each axis by the ratio of mapRect size to fromRect
     * size, then shifts to mapRect's origin. Example: mapRect (0,0,200,100), fromRect (0,0,100,50)
     * and pt (10,20) give (20,40).
     */
    private static Point mapPoint(Rect mapRect, Rect fromRect, Point pt) {
        int ww = mapRect.width(); //target
        int wh = mapRect.height();
        int fw = fromRect.width();//source
        int fh = fromRect.height();
        Point local = new Point(pt.x - fromRect.left, pt.y - fromRect.top);
        int x = Math.round(scaleRound(local.x, ww, fw));
        int y = Math.round(scaleRound(local.y, wh, fh));
        Point sp = new Point(x, y);
        sp.offset(mapRect.left, mapRect.top);
        return sp;
    }

    private static Rect fitRect(Rect full, Rect size) {
        int fw = full.width(); // target
        int fh = full.height();
        int rw = size.width();// source
        int rh = size.height();

        int xw = fw;
        // Tries the full width first and drops to the full height when the scaled height
        // overflows. Example: full 1000x500 and size 400x400 give xh 1000 > 500, so xh becomes 500
        // and xw 500, centred as (250,0,750,500).
        int xh = scaleRound(fw, rh, rw);

        if (xh > fh) {
            xh = fh;
            xw = scaleRound(fh, rw, rh);
        }
        int px = full.left + (fw - xw) / 2;
        int py = full.top + (fh - xh) / 2;
        return new Rect(px, py, px + xw, py + xh);
    }

    static Rect mapRect(Rect mapRect, Rect fromRect, Rect srcRect) {
        Point sp1 = mapPoint(mapRect, fromRect, new Point(srcRect.left, srcRect.top));
        Point sp2 = mapPoint(mapRect, fromRect, new Point(srcRect.right, srcRect.bottom));
        // Maps the left-top and right-bottom corners separately, each rounded on its own.
        return new Rect(sp1.x, sp1.y, sp2.x, sp2.y);
    }

    private static int scaleRound(int px,int px2, int py) {
        // The division is done in float, so a zero py does not throw. It yields Infinity or NaN,
        // which Math.round turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        return Math.round((float) px * px2 * 1f / py);
    }

    private Rect resolveRect(boolean forcePlacement) {
        // The cached rect survives setDimension calls until layout() or getRect(true) forces a
        // refit.
        if (forcePlacement || rect == null) {
            // The aspect ratio comes from a (width - 1) x (height - 1) rect, whereas the mapping
            // methods use a width x height canvas.
            Rect fullRect = new Rect(0, 0, width - 1, height - 1);
            Rect limitRect = getSourceRect();
            rect = fitRect(limitRect, fullRect);
        }
        return rect;
    }

    public Point toLocalPoint(Point screenPt) {
        Rect canvasRect = new Rect(0, 0, width , height);
        // Maps from canvas to the fitted rectangle; toScreenPoint uses the same two rectangles in
        // the reverse direction.
        return mapPoint(resolveRect(false), canvasRect, screenPt);
    }

    public Point toScreenPoint(Point localPt) {
        Rect canvasRect = new Rect(0, 0, width , height);
        return mapPoint(canvasRect, resolveRect(false), localPt);
    }

    protected abstract Rect getSourceRect();

    public void layout() {
        resolveRect(true);
    }

    public Rect getRect(boolean invalidate) {
        return resolveRect(invalidate);
    }

    public Rect toLocalRect(Rect frame) {
        Rect canvasRect = new Rect(0, 0, width, height);
        return mapRect(resolveRect(false), canvasRect, frame);
    }

    public Rect toScreenRect(Rect frame) {
        Rect canvasRect = new Rect(0, 0, width , height );
        return mapRect(canvasRect, resolveRect(false), frame);
    }

    public void setDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
