/*
 * Wraps a native point with int x and y coordinates. Every getter and setter forwards to the
 * native object, so values are never cached in Java, and both constructors create owned native
 * points that delete frees once.
 */
package com.qihoo.qmeengine.core;

public class point
{
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected point(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(point obj)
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
                qmeengineJNI.delete_point(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setX(int value)
    {
        // The value goes straight to native; getX then reads it back from there.
        qmeengineJNI.point_x_set(swigCPtr, this, value);
    }

    public int getX()
    {
        return qmeengineJNI.point_x_get(swigCPtr, this);
    }

    public void setY(int value)
    {
        qmeengineJNI.point_y_set(swigCPtr, this, value);
    }

    public int getY()
    {
        return qmeengineJNI.point_y_get(swigCPtr, this);
    }

    public void clear()
    {
        // Clearing happens on the native side; the Java wrapper and its address stay valid.
        qmeengineJNI.point_clear(swigCPtr, this);
    }

    public point()
    {
        this(qmeengineJNI.new_point__SWIG_0(), true);
    }

    public point(int x, int y)
    {
        // The coordinates are passed to native as given, with no Java-side range check.
        this(qmeengineJNI.new_point__SWIG_1(x, y), true);
    }

}
