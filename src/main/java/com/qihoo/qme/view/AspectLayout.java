/*
 * Fits a rectangle with the view's aspect ratio, centered, inside the rectangle the subclass
 * returns from getContentRect, and converts points and rectangles between whole-view coordinates
 * and that fitted rectangle. setSize must run before layout or any conversion, because every path
 * reads viewWidth and viewHeight. layout and getLayoutRect recompute and cache layoutRect, while
 * the to... conversions reuse the cached rectangle and compute it only if none exists yet. layout
 * also reports the fitted size to an optional listener.
 */
package com.qihoo.qme.view;

import android.graphics.Point;
import android.graphics.Rect;

import com.qihoo.qme.tool.BaseTool;

public abstract class AspectLayout {
    /**
     * Cached fitted rectangle; null until first computed, then replaced on every recompute from
     * layout or getLayoutRect.
     */
    private Rect layoutRect;
    private int viewWidth;
    private int viewHeight;
    private LayoutSizeListener sizeListener;
    private BaseTool controller;

    /**
     * Maps a point given in target's coordinates into src's: subtract target's top-left, scale
     * each axis by src size over target size, then add src's top-left. Example: src
     * (0,0,1080,1920), target (100,200,640,1160), point (370,680) gives offsets (270,480), scaled
     * by 1080/540 and 1920/960 to (540,960).
     */
    private static Point mapPoint(Rect src, Rect target, Point point) {
        int srcWidth = src.width();
        int srcHeight = src.height();
        int targetWidth = target.width();
        int targetHeight = target.height();

        int x = point.x - target.left;
        int y = point.y - target.top;

        x = Math.round(scaleValue(x, srcWidth, targetWidth));
        y = Math.round(scaleValue(y, srcHeight, targetHeight));

        Point point1 = new Point(x, y);
        point1.offset(src.left, src.top);
        return point1;
    }

    /**
     * Computes value*srcWidth/targetWidth in float and rounds to nearest; a zero targetWidth gives
     * Infinity or NaN, which Math.round turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
     */
    private static int scaleValue(int value, int srcWidth, int targetWidth) {
        return Math.round((float) value * srcWidth / targetWidth);
    }

    /**
     * 按content调整缩放
     */
    private static Rect fitRect(Rect dst, Rect content) {
        // Finds the largest rectangle with content's aspect ratio inside dst: try dst's full
        // width, and if the matching height overflows, use dst's full height instead. Example: dst
        // 1000x500, content 400x400 gives height 1000 > 500, so 500x500 with margins 250 and 0,
        // result (250,0,750,500) shifted by dst's origin.
        int dstWidth = dst.width();
        int dstHeight = dst.height();
        int contentWidth = content.width();
        int contentHeight = content.height();

        int fitHeight = scaleValue(dstWidth, contentHeight, contentWidth);
        int fitWidth;
        if (fitHeight > dstHeight) {
            fitWidth = scaleValue(dstHeight, contentWidth, contentHeight);
            fitHeight = dstHeight;
        } else {
            fitWidth = dstWidth;
        }

        // Integer division gives the leftover odd pixel to the right or bottom side.
        int marginX = (dstWidth - fitWidth) / 2;
        int marginY = (dstHeight - fitHeight) / 2;

        return new Rect(dst.left + marginX, dst.top + marginY, dst.left + marginX + fitWidth, dst.top + marginY + fitHeight);
    }

    /**
     * Maps the top-left and bottom-right corners independently with mapPoint, from targetSize's
     * coordinates into src's.
     */
    static Rect mapRect(Rect src, Rect targetSize, Rect childRect) {
        Point point1 = mapPoint(src, targetSize, new Point(childRect.left, childRect.top));
        Point point2 = mapPoint(src, targetSize, new Point(childRect.right, childRect.bottom));
        return new Rect(point1.x, point1.y, point2.x, point2.y);
    }

    /**
     * The fitted rectangle is centered inside this rectangle, read again on every recompute.
     */
    public abstract Rect getContentRect();

    /**
     * With isLayout false, a cached rectangle is returned as is; otherwise it is recomputed. The
     * view rectangle used as aspect source spans viewWidth-1 by viewHeight-1, since Rect.width is
     * right minus left.
     */
    private Rect computeLayoutRect(boolean isLayout) {
        if (!isLayout && layoutRect != null) return layoutRect;
        layoutRect = fitRect(getContentRect(), new Rect(0, 0, viewWidth - 1, viewHeight - 1));
        return layoutRect;

    }

    /**
     * Always recomputes, so the result reflects the current view size and content rectangle.
     */
    public Rect getLayoutRect() {
        return computeLayoutRect(true);
    }

    public LayoutSizeListener getSizeListener() {
        return sizeListener;
    }

    public void setSizeListener(LayoutSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public void setSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Recomputes first, then hands the fitted width and height to the listener when one is set.
     */
    public void layout() {
        Rect rect = computeLayoutRect(true);
        if (sizeListener != null) {
            sizeListener.onLayoutSizeChanged(rect.width(), rect.height());
        }
    }


    /**
     * Input coordinates are in the same space as layoutRect, offset included; output spans 0,0 to
     * viewWidth,viewHeight. Uses the cached fit, so call layout after changing the size.
     */
    public Rect toViewRect(Rect rect) {
        Rect layoutRect = computeLayoutRect(false);
        return mapRect(new Rect(0, 0, viewWidth, viewHeight), layoutRect, rect);
    }

    /**
     * Inverse of toViewRect: whole-view coordinates into the fitted rectangle's space.
     */
    public Rect toContentRect(Rect rect) {
        return mapRect(computeLayoutRect(false), new Rect(0, 0, viewWidth, viewHeight), rect);
    }

    /**
     * Point version of toViewRect, using the cached fitted rectangle.
     */
    public Point toViewPoint(Point point) {
        Rect layoutRect = computeLayoutRect(false);
        return mapPoint(new Rect(0, 0, viewWidth, viewHeight), layoutRect, point);
    }

    /**
     * Point version of toContentRect: a whole-view point into the fitted rectangle's space.
     */
    public Point toContentPoint(Point point) {
        return mapPoint(computeLayoutRect(false), new Rect(0, 0, viewWidth, viewHeight), point);
    }

    public void setController(BaseTool controller) {
        this.controller = controller;
    }

    public BaseTool getController() {
        return controller;
    }
}
