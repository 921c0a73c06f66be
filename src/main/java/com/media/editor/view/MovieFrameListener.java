/*
 * Despite its name, this class is a mutable 2D float point with static geometry helpers for layout
 * math. FloatRect pairs two points as opposite corners. intersectRects overlaps two such
 * rectangles. The rotation helpers turn points by an angle in degrees. rotatedBounds and
 * scaledRotatedBounds turn a box about its centre and return only the minimum corner of the
 * rotated corners. With y pointing down, as on screen, a positive angle turns clockwise.
 */
package com.media.editor.view;

public class MovieFrameListener {

    public float x;
    public  float y;

    /**
     * Holds two corners. The intersection code also accepts them in either order on each axis.
     */
    public static class FloatRect{

        public MovieFrameListener topLeft, bottomRight;

        public FloatRect(MovieFrameListener l, MovieFrameListener r){
            topLeft = l;
            bottomRight = r;
        }
    }


    public MovieFrameListener() {

    }

    public MovieFrameListener(float x, float y){
        this.x = x;
        this.y = y;
    }

    /**
     * Each input is first normalised with min and max, so swapped corners still work. When the
     * rectangles do not overlap on an axis, the returned topLeft ends up greater than bottomRight
     * there, and the result is not flagged as empty.
     */
    public static FloatRect intersectRects( FloatRect a, FloatRect b) {
        MovieFrameListener al = a.topLeft, ah = a.bottomRight, bl = b.topLeft, bh = b.bottomRight;
        MovieFrameListener v1 = new MovieFrameListener(), v2 = new MovieFrameListener();

        v1.x = Math.max(Math.min(al.x,ah.x),Math.min(bl.x,bh.x));
        v1.y = Math.max(Math.min(al.y,ah.y),Math.min(bl.y,bh.y));
        v2.x = Math.min(Math.max(al.x,ah.x),Math.max(bl.x,bh.x));
        v2.y = Math.min(Math.max(al.y,ah.y),Math.max(bl.y,bh.y));

        return new FloatRect(v1, v2);
    }

    /**
     * The corners are passed in clockwise order, so the third argument (x+w, y+h) binds to the br
     * parameter of rotatedBoundingBox.
     */
    public static MovieFrameListener rotatedBounds( float x,  float y,  float w,  float h,
                                                                      double angle) {
        MovieFrameListener tl = new MovieFrameListener(x, y),
                tr = new MovieFrameListener(x + w, y),
                bl = new MovieFrameListener(x + w, y + h),
                br = new MovieFrameListener(x, y + h);

        return rotatedBoundingBox(tl, tr, bl, br, angle);
    }

    /**
     * Grows the box about its own centre before rotating. For w=10 and scale=2, dw=5, so the box
     * starts 5 further left and is 20 wide.
     */
    public static MovieFrameListener scaledRotatedBounds(float x, float y, float w, float h,  float scale,
                                                                           double angle) {
        float dh = h * (scale - 1) / 2.0f;
        float dw = w * (scale - 1) / 2.0f;

        return rotatedBounds(x - dw, y - dh, w * scale, h * scale, angle);
    }

    /**
     * Rotates about the origin, because the pivot a is fixed at (0, 0).
     */
    public static MovieFrameListener rotatePoint( MovieFrameListener pnt, double angle) {
        double rads = Math.toRadians(angle);
        MovieFrameListener a = new MovieFrameListener(0.0f, 0.0f);
        MovieFrameListener rotatedPoint = new MovieFrameListener();

        rotatedPoint.x = (float) (((pnt.x - a.x) * Math.cos(rads) - (pnt.y - a.y) * Math.sin(rads)) + a.x);
        rotatedPoint.y = (float) (((pnt.x - a.x) * Math.sin(rads) + (pnt.y - a.y) * Math.cos(rads)) + a.y);

        return rotatedPoint;
    }

    public static MovieFrameListener rotatePointAround( MovieFrameListener pnt,  MovieFrameListener a,  double angle) {
        double rads = Math.toRadians(angle);
        MovieFrameListener rotatedPoint = new MovieFrameListener();

        rotatedPoint.x = (float) (((pnt.x - a.x) * Math.cos(rads) - (pnt.y - a.y) * Math.sin(rads)) + a.x);
        rotatedPoint.y = (float) (((pnt.x - a.x) * Math.sin(rads) + (pnt.y - a.y) * Math.cos(rads)) + a.y);
        return rotatedPoint;
    }

    /**
     * The box is rotated about its centre, and only the minimum x and y of the four rotated
     * corners are returned. For a 4×2 box at the origin turned 90°, the centre is (2,1) and the
     * corners become about (3,-1), (3,3), (1,3) and (1,-1), so the result is about (1,-1).
     */
    public static MovieFrameListener rotatedBoundingBox( MovieFrameListener tl,  MovieFrameListener tr,  MovieFrameListener br,  MovieFrameListener bl, double rots) {
        MovieFrameListener center = new MovieFrameListener(
                (tr.x - tl.x) / 2 + tl.x,
                (bl.y - tl.y) / 2 + tl.y);

        tl = rotatePointAround(tl, center, rots);
        tr = rotatePointAround(tr, center, rots);
        br = rotatePointAround(br, center, rots);
        bl = rotatePointAround(bl, center, rots);

        float minX = minOfFour(tl.x, tr.x, br.x, bl.x);
        float minY = minOfFour(tl.y, tr.y, br.y, bl.y);

        return (new MovieFrameListener(minX, minY));
    }

    private static float minOfFour(float x1, float x2, float x3, float x4) {
        float min1 = Math.min(x1, x2);
        float min2 = Math.min(x3, x4);
        return Math.min(min1, min2);
    }

    public static float cosDeg(double angle) {
        return (float) Math.cos(Math.toRadians(angle));
    }

    public static float sinDeg(double angle) {
        return (float) Math.sin(Math.toRadians(angle));
    }
}
