package com.qihoo.render.filter;

import android.content.Context;

/**
 * A shader filter whose settings come in as named parameters, and that may end by itself (an
 * effect that plays once).
 */
public class BaseFilter extends ShaderFilter {

    /** Location of the matrix uniform that places the picture (the MVP matrix). */
    protected int matrixLocation;

    public BaseFilter(Context context) {
        super(context);
    }

    @Override
    protected void bindLocations(int programId) {
        super.bindLocations(programId);
        matrixLocation = mvpMatrixLocation;
    }

    /** Stores a parameter under its type, so getInt, getLong, getFloat or getObject read it. */
    public int setParam(String key, Object value) {
        if (value instanceof Integer) {
            return setInt(key, (Integer) value);
        }
        if (value instanceof Long) {
            return setLong(key, (Long) value);
        }
        if (value instanceof Float) {
            return setFloat(key, (Float) value);
        }
        return setObject(key, value);
    }

    public int setFloatParam(String key, float value) {
        return setFloat(key, value);
    }
}
