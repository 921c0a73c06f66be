/*
 * Wraps a native growable list of strings with size, capacity, add, indexed get and set, and
 * clear. Each call forwards to native with the stored address, and the wrapper frees the native
 * list once when it owns it.
 */
package com.qihoo.qmeengine.core;

public class string_array
{
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected string_array(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(string_array obj)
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
                qmeengineJNI.delete_string_array(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public string_array(long capacity)
    {
        // Capacity only reserves room; size stays as native reports it until add is called.
        this(qmeengineJNI.new_string_array__SWIG_1(capacity), true);
    }

    public string_array()
    {
        this(qmeengineJNI.new_string_array__SWIG_0(), true);
    }

    public long size()
    {
        return qmeengineJNI.string_array_size(swigCPtr, this);
    }

    public long capacity()
    {
        return qmeengineJNI.string_array_capacity(swigCPtr, this);
    }

    public void reserve(long cap)
    {
        qmeengineJNI.string_array_reserve(swigCPtr, this, cap);
    }

    public boolean isEmpty()
    {
        return qmeengineJNI.string_array_isEmpty(swigCPtr, this);
    }

    public void clear()
    {
        qmeengineJNI.string_array_clear(swigCPtr, this);
    }

    public void add(String elem)
    {
        // Strings are appended on the native side; Java keeps no copy.
        qmeengineJNI.string_array_add(swigCPtr, this, elem);
    }

    public String get(int index)
    {
        // The index is an int while size is a long; bounds are checked only if native does so.
        return qmeengineJNI.string_array_get(swigCPtr, this, index);
    }

    public void set(int index, String val)
    {
        qmeengineJNI.string_array_set(swigCPtr, this, index, val);
    }

}
