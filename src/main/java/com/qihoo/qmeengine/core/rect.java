/*
 * Wraps a native integer rectangle with edge getters and setters, corner and center queries,
 * containment and intersection tests, and fitting into another rect. Methods that return a point
 * or rect wrap a fresh native result with ownership, so each returned object must be deleted or
 * left to finalize. All arithmetic, such as width, area and normalization, happens in native code.
 */
package com.qihoo.qmeengine.core;

public class rect
{
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected rect(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(rect obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize()
    {
        delete();
    }

    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                qmeengineJNI.delete_rect(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int top()
    {
        return qmeengineJNI.rect_top(swigCPtr, this);
    }

    public int left()
    {
        return qmeengineJNI.rect_left(swigCPtr, this);
    }

    public int right()
    {
        return qmeengineJNI.rect_right(swigCPtr, this);
    }

    public int bottom()
    {
        return qmeengineJNI.rect_bottom(swigCPtr, this);
    }

    public point tl_corner()
    {
        // Each corner call returns a new owned point wrapper, so repeated calls create separate
        // native objects.
        return new point(qmeengineJNI.rect_tl_corner(swigCPtr, this), true);
    }

    public point tr_corner()
    {
        return new point(qmeengineJNI.rect_tr_corner(swigCPtr, this), true);
    }

    public point bl_corner()
    {
        return new point(qmeengineJNI.rect_bl_corner(swigCPtr, this), true);
    }

    public point br_corner()
    {
        return new point(qmeengineJNI.rect_br_corner(swigCPtr, this), true);
    }

    public long width()
    {
        // Width, height and area come back as long, while the edges are int.
        return qmeengineJNI.rect_width(swigCPtr, this);
    }

    public long height()
    {
        return qmeengineJNI.rect_height(swigCPtr, this);
    }

    public boolean empty()
    {
        return qmeengineJNI.rect_empty(swigCPtr, this);
    }

    public long area()
    {
        return qmeengineJNI.rect_area(swigCPtr, this);
    }

    public point center()
    {
        return new point(qmeengineJNI.rect_center(swigCPtr, this), true);
    }

    public boolean contains(rect rt)
    {
        // Because contains has both rect and point overloads, contains(null) does not compile as
        // it is ambiguous; a null cast to either type passes address 0.
        return qmeengineJNI.rect_contains__SWIG_2(swigCPtr, this, rect
                .getCPtr(rt), rt);
    }

    public boolean contains(point pt)
    {
        return qmeengineJNI.rect_contains__SWIG_0(swigCPtr, this, point
                .getCPtr(pt), pt);
    }

    public boolean contains(int x, int y)
    {
        return qmeengineJNI.rect_contains__SWIG_1(swigCPtr, this, x, y);
    }

    public void normalized(rect dr)
    {
        // The target rect is passed by address to native; the no-argument overload gets no target.
        qmeengineJNI.rect_normalized__SWIG_1(swigCPtr, this, rect.getCPtr(dr),
                dr);
    }

    public void normalized()
    {
        qmeengineJNI.rect_normalized__SWIG_0(swigCPtr, this);
    }

    public void fitin(rect dr)
    {
        // fitin and fitout pass dr by address and return nothing; any result exists only on the
        // native side.
        qmeengineJNI.rect_fitin(swigCPtr, this, rect.getCPtr(dr), dr);
    }

    public void fitout(rect dr)
    {
        qmeengineJNI.rect_fitout(swigCPtr, this, rect.getCPtr(dr), dr);
    }

    public boolean intersects(rect dr)
    {
        return qmeengineJNI.rect_intersects(swigCPtr, this, rect.getCPtr(dr),
                dr);
    }

    public rect intersect(rect dr)
    {
        // The intersection comes back as a new owned rect wrapper.
        return new rect(qmeengineJNI.rect_intersect(swigCPtr, this, rect
                .getCPtr(dr), dr), true);
    }

    public void set_top(int value)
    {
        qmeengineJNI.rect_set_top(swigCPtr, this, value);
    }

    public void set_left(int value)
    {
        qmeengineJNI.rect_set_left(swigCPtr, this, value);
    }

    public void set_bottom(int value)
    {
        qmeengineJNI.rect_set_bottom(swigCPtr, this, value);
    }

    public void set_right(int value)
    {
        qmeengineJNI.rect_set_right(swigCPtr, this, value);
    }

    public void clear()
    {
        // Clearing happens on the native side; the Java wrapper and its address stay valid.
        qmeengineJNI.rect_clear(swigCPtr, this);
    }

    public rect()
    {
        this(qmeengineJNI.new_rect__SWIG_4(), true);
    }

    public rect(long width, long height)
    {
        // A call with two int literals such as rect(2, 3) resolves here by widening to long, since
        // the int overload needs four arguments.
        this(qmeengineJNI.new_rect__SWIG_1(width, height), true);
    }

    public rect(int top, int left, int right, int bottom)
    {
        // The parameter order is top, left, right, bottom, not x and y: rect(0, 10, 110, 50) gives
        // top 0, left 10, right 110 and bottom 50.
        this(qmeengineJNI.new_rect__SWIG_0(top, left, right, bottom), true);
    }

    public rect(point size)
    {
        // One point is passed as the size; the two-point form below takes the top-left and
        // bottom-right corners.
        this(qmeengineJNI.new_rect__SWIG_2(point.getCPtr(size), size), true);
    }

    public rect(point tl, point br)
    {
        this(qmeengineJNI.new_rect__SWIG_3(point.getCPtr(tl), tl, point
                .getCPtr(br), br), true);
    }

}
