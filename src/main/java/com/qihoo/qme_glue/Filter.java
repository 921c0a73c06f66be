/*
 * Wraps a native filter handle and forwards property reads and writes to static native calls.
 * After setRemoveFlag(true), getters return fixed fallbacks without touching native code, and
 * setters and update do nothing. reset zeroes the handle without freeing it, which Clip uses when
 * dropping a filter; delete frees a nonzero handle once, and finalize calls delete.
 */
package com.qihoo.qme_glue;

public class Filter {
    /**
     * Native handle; zero after delete or reset, after which delete does nothing.
     */
    private long mNativeFilter;
    /**
     * While true, each getter except getNativePtr returns a fallback and each setter does nothing.
     */
    private boolean mRemoveFlag = false;

    /**
     * Adopts an existing handle, as Clip does for handles returned by native lookups.
     */
    protected Filter(long ptr) {
        mNativeFilter = ptr;
    }

    /**
     * Allocates a fresh native filter.
     */
    protected Filter() {
        mNativeFilter = nativeInit();
    }

    /**
     * synchronized together with the zero check, so the handle is freed at most once across
     * threads.
     */
    public synchronized void delete() {
        if (mNativeFilter != 0) {
            nativeFinalize(mNativeFilter);
            mNativeFilter = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

    public String get(String key, String defaultValue) {
        // When flagged, returns an empty string rather than defaultValue.
        if(mRemoveFlag) return "";
        return nativeGet(mNativeFilter, key, defaultValue);
    }

    public boolean getBool(String key, boolean defaultValue) {
        // When flagged, returns false rather than defaultValue.
        if(mRemoveFlag) return false;
        return nativeGetBool(mNativeFilter, key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        // When flagged, returns 0 rather than defaultValue.
        if(mRemoveFlag) return 0;
        return nativeGetDouble(mNativeFilter, key, defaultValue);
    }

    public String getId() {
        if(mRemoveFlag) return "";
        return nativeGetId(mNativeFilter);
    }

    public int getIndex() {
        // When flagged, returns -1 instead of the native index.
        if(mRemoveFlag) return -1;
        return nativeGetMltIndex(mNativeFilter);
    }

    public int getInt(String key, int defaultValue) {
        // When flagged, returns 0 rather than defaultValue.
        if(mRemoveFlag) return 0;
        return nativeGetInt(mNativeFilter, key, defaultValue);
    }

    public long getNativePtr() {
        return mNativeFilter;
    }

    public String getUri() {
        if(mRemoveFlag) return "";
        return nativeGetUri(mNativeFilter);
    }

    /**
     * Drops the handle without freeing it, so delete and finalize skip native cleanup afterward.
     */
    public void reset() {
        mNativeFilter = 0;
    }

    public void set(String key, String value) {
        if(!mRemoveFlag) {
            nativeSet(mNativeFilter, key, value);
        }
    }

    public void setBool(String key, boolean value) {
        if(!mRemoveFlag) {
            nativeSetBool(mNativeFilter, key, value);
        }
    }

    public void setDouble(String key, double value) {
        if(!mRemoveFlag) {
            nativeSetDouble(mNativeFilter, key, value);
        }
    }

    /**
     * Same exclusive-to-inclusive conversion as Clip.setInAndOut: in 5, out 8 sends 7; in 5, out 5
     * sends 5.
     */
    public void setInAndOut(int in, int out) {
        if(!mRemoveFlag) {
            if (out - 1 < in)
                out = in;
            else
                out = out - 1;
            nativeSetInAndOut(mNativeFilter, in, out);
        }
    }

    public void setInt(String key, int value) {
        if(!mRemoveFlag) {
            nativeSetInt(mNativeFilter, key, value);
        }
    }

    /**
     * true blocks native access through getters and setters; false restores it.
     */
    public void setRemoveFlag(boolean mRemoveFlag) {
        this.mRemoveFlag = mRemoveFlag;
    }

    public void setUri(String uri) {
        if(!mRemoveFlag) {
            nativeSetUri(mNativeFilter, uri);
        }
    }

    /**
     * Same as update(false).
     */
    public void update() {
        if(!mRemoveFlag) {
            nativeUpdate(mNativeFilter, false);
        }
    }

    public void update(boolean updateLength) {
        if(!mRemoveFlag) {
            nativeUpdate(mNativeFilter, updateLength);
        }
    }

    private static native void nativeFinalize(long ptr);
    private static native String nativeGet(long filterPtr, String key, String defaultValue);
    private static native boolean nativeGetBool(long filterPtr, String key, boolean defaultValue);
    private static native double nativeGetDouble(long filterPtr, String key, double defaultValue);
    private static native String nativeGetId(long filterPtr);
    private static native int nativeGetInt(long filterPtr, String key, int defaultValue);
    private static native int nativeGetMltIndex(long filterPtr);
    private static native String nativeGetUri(long filterPtr);
    private static native long nativeInit();
    private static native void nativeSet(long filterPtr, String key, String value);
    private static native void nativeSetBool(long filterPtr, String key, boolean value);
    private static native void nativeSetDouble(long filterPtr, String key, double value);
    private static native void nativeSetInAndOut(long filterPtr, int in, int out);
    private static native void nativeSetInt(long filterPtr, String key, int value);
    private static native void nativeSetUri(long filterPtr, String uri);
    private static native void nativeUpdate(long filterPtr, boolean updateLength);
}
