/*
 * Wraps a native string-keyed property store. Values go in through set overloads chosen by the
 * Java type of the value and come out through typed getters, each with a variant that takes a
 * default and one that leaves the default to native. Bulk results such as raw data and key lists
 * are written into caller-supplied char_array and string_array wrappers.
 */
package com.qihoo.qmeengine.core;

public class properties
{
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected properties(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(properties obj)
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
                qmeengineJNI.delete_properties(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public boolean exists(String name)
    {
        return qmeengineJNI.properties_exists(swigCPtr, this, name);
    }

    public void set(String key, String v)
    {
        // Java picks the overload at compile time: set("w", 5) goes to the int version, set("w",
        // 5.0) to double and set("w", 5.0f) to float.
        qmeengineJNI.properties_set__SWIG_0(swigCPtr, this, key, v);
    }

    public void set(String key, int v)
    {
        qmeengineJNI.properties_set__SWIG_1(swigCPtr, this, key, v);
    }

    public void set(String key, float v)
    {
        qmeengineJNI.properties_set__SWIG_2(swigCPtr, this, key, v);
    }

    public void set(String key, double v)
    {
        qmeengineJNI.properties_set__SWIG_3(swigCPtr, this, key, v);
    }

    public void set(String key, boolean v)
    {
        qmeengineJNI.properties_set__SWIG_4(swigCPtr, this, key, v);
    }

    public String get(String key, String defval)
    {
        // The default is handed to native, which decides when to return it; the one-argument
        // overload below passes no default at all.
        return qmeengineJNI.properties_get__SWIG_0(swigCPtr, this, key, defval);
    }

    public String get(String key)
    {
        return qmeengineJNI.properties_get__SWIG_1(swigCPtr, this, key);
    }

    public int get_int(String key, int defval)
    {
        // Integer, float, double and boolean getters follow the same pattern as get: one variant
        // forwards the caller's default, the other does not.
        return qmeengineJNI.properties_get_int__SWIG_0(swigCPtr, this, key,
                defval);
    }

    public int get_int(String key)
    {
        return qmeengineJNI.properties_get_int__SWIG_1(swigCPtr, this, key);
    }

    public float get_float(String key, float defval)
    {
        return qmeengineJNI.properties_get_float__SWIG_0(swigCPtr, this, key,
                defval);
    }

    public float get_float(String key)
    {
        return qmeengineJNI.properties_get_float__SWIG_1(swigCPtr, this, key);
    }

    public double get_double(String key, double defval)
    {
        return qmeengineJNI.properties_get_double__SWIG_0(swigCPtr, this, key,
                defval);
    }

    public double get_double(String key)
    {
        return qmeengineJNI.properties_get_double__SWIG_1(swigCPtr, this, key);
    }

    public boolean get_bool(String key, boolean defval)
    {
        return qmeengineJNI.properties_get_bool__SWIG_0(swigCPtr, this, key,
                defval);
    }

    public boolean get_bool(String key)
    {
        return qmeengineJNI.properties_get_bool__SWIG_1(swigCPtr, this, key);
    }

    public void get_data(String key, char_array data)
    {
        // The caller allocates data and native fills it; a null array is passed as address 0.
        qmeengineJNI.properties_get_data(swigCPtr, this, key,
                char_array.getCPtr(data), data);
    }

    public void keys(string_array keys)
    {
        // Keys are written into the caller's string_array, which the caller still owns and must
        // delete.
        qmeengineJNI.properties_keys(swigCPtr, this, string_array.getCPtr(keys),
                keys);
    }

    public int count()
    {
        // The count comes back as an int, while string_array reports size as a long.
        return qmeengineJNI.properties_count(swigCPtr, this);
    }

    public boolean empty()
    {
        return qmeengineJNI.properties_empty(swigCPtr, this);
    }

    public void clear()
    {
        qmeengineJNI.properties_clear(swigCPtr, this);
    }

    public properties()
    {
        // The new native store is owned, so delete or finalize frees it.
        this(qmeengineJNI.new_properties(), true);
    }
}
