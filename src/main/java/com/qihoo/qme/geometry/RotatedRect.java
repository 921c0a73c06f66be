/*
 * Describes a rectangle by centre, size, per-axis scale and a rotation in degrees. points()
 * computes its four rotated corners, and boundingRect() builds the axis-aligned box around them.
 * Equality and hashing use centre, size and angle only, so shapes differing only in scale compare
 * equal.
 */
package com.qihoo.qme.geometry;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

public class RotatedRect {
    public Point center;

    public Size size;

    // in degrees
    public double angle;

    public double scaleX;
    public double scaleY;

    public RotatedRect(Point center, Size size, double scaleX, double scaleY, double angle) {
        this.center = center;
        this.size = size;
        this.angle = angle;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * centerX() and centerY() are integer midpoints, so a rect from 0 to 5 gives a centre of 2.
     */
    public RotatedRect(Rect rect) {
        this.center = new Point(rect.centerX(), rect.centerY());
        this.size = new Size(rect.width(), rect.height());
        this.angle = 0;
        this.scaleX = 1;
        this.scaleY = 1;
    }

    public RotatedRect(Rect rect, double scaleX, double scaleY, double angle) {
        this.center = new Point(rect.centerX(), rect.centerY());
        this.size = new Size(rect.width(), rect.height());
        this.angle = angle;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public RotatedRect copy() {
        // The copy holds the same Point and Size objects, so changing center.x in place shows in
        // both shapes; assigning a new Point to one does not.
        return new RotatedRect(center, size, scaleX, scaleY, angle);
    }

    public Rect boundingRect() {
        // Takes per-axis min and max over the four corners. The corners are already ints, so floor
        // and ceil leave them unchanged.
        Point[] pt = points();

        double a1 = Math.min(pt[0].x, pt[1].x);
        double a2 = Math.min(pt[2].x, pt[3].x);
        double xmin = Math.min(a1, a2);

        double b1 = Math.min(pt[0].y, pt[1].y);
        double b2 = Math.min(pt[2].y, pt[3].y);
        double ymin = Math.min(b1, b2);

        a1 = Math.max(pt[0].x, pt[1].x);
        a2 = Math.max(pt[2].x, pt[3].x);
        double xmax = Math.max(a1, a2);

        b1 = Math.max(pt[0].y, pt[1].y);
        b2 = Math.max(pt[2].y, pt[3].y);
        double ymax = Math.max(b1, b2);

        return new Rect((int) Math.floor(xmin), (int) Math.floor(ymin), (int) Math.ceil(xmax), (int) Math.ceil(ymax));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RotatedRect)) return false;

        RotatedRect that = (RotatedRect) o;

        // True when centre and size are equal and the angle matches exactly. scaleX and scaleY are
        // not compared, which matches hashCode.
        return !(!center.equals(that.center) || !size.equals(that.size)) && angle == that.angle;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Uses the same fields as equals, so equal shapes hash alike. Int coordinates and sizes
        // are widened to double before their bits are mixed.
        temp = Double.doubleToLongBits(center.x);
        result = 31 + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(center.y);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(size.getWidth());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(size.getHeight());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(angle);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public Point[] points() {
        // Half sine and half cosine fold the halving of width and height into the rotation terms.
        // Example: centre (50,50), size 20x10, scale 1 and angle 0 give cosA 0.5 and sinA 0, so
        // pt[0] is (40,55) and pt[1] is (40,45).
        double angle = (this.angle * Math.PI) / 180;
        double cosA = Math.cos(angle) * 0.5f;
        double sinA = Math.sin(angle) * 0.5f;

        double sw = size.getWidth() * scaleX;
        double sh = size.getHeight() * scaleY;

        Point[] pt = new Point[4];

        pt[0] = new Point((int) (center.x - sinA * sh - cosA * sw),
                (int) (center.y + cosA * sh - sinA * sw));
        pt[1] = new Point((int) (center.x + sinA * sh - cosA * sw),
                (int) (center.y - cosA * sh - sinA * sw));
        // The other two corners reflect pt[0] and pt[1] through the centre, from the already
        // truncated ints; in the example above they are (60,45) and (60,55).
        pt[2] = new Point(center.x * 2 - pt[0].x, center.y * 2 - pt[0].y);
        pt[3] = new Point(center.x * 2 - pt[1].x, center.y * 2 - pt[1].y);

        return pt;
    }

    @Override
    public String toString() {
        // Scale factors are not printed.
        return "{ " + center + " " + size + " * " + angle + " }";
    }
}
