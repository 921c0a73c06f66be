/*
 * Wraps a native profile handle that the constructor creates and finalize frees. Width, height and
 * background track colour are read from native code. Each setter forwards its value, turning
 * booleans into 1 or 0.
 */
package com.qihoo.qme_glue;

public class Profile {
    /**
     * transient keeps the raw handle out of Java serialization; 0 means there is no native
     * profile.
     */
    private transient long mNativeProfile;

    public Profile() {
        mNativeProfile = nativeInit();
    }

    /**
     * Frees the native profile at most once: the handle is zeroed after nativeFinalize, so a
     * second call does nothing.
     */
    @Override
    protected void finalize() {
        if (mNativeProfile != 0) {
            nativeFinalize(mNativeProfile);
            mNativeProfile = 0;
        }
    }

    public long getNativeProfile() {
        return mNativeProfile;
    }

    public double getFrameRate() {
        return 0.0;
    }

    public int getHeight() {
        return nativeGetHeight(mNativeProfile);
    }

    public double getSampleAspect() {
        return 0.0;
    }

    public int getWidth() {
        return nativeGetWidth(mNativeProfile);
    }

    public boolean isSoftwareDecode() {
        return false;
    }

    /**
     * A public instance wrapper with the same name as the private static native; Java tells the
     * two apart by their parameter lists.
     */
    public int nativeGetBgTrackColor() {
        return nativeGetBgTrackColor(mNativeProfile);
    }
    // set trackColor with argb32
    public void setBgTrackColor(int argb32) {
        nativeSetBgTrackColor(mNativeProfile,argb32);
    }

    public void setDecodeRgb(int val) {
        nativeSetDecodeRgb(mNativeProfile,val);
    }

    public void setFrameRate(int num, int den) {
    }

    public void setNoFps(int val) {
        nativeSetNoFps(mNativeProfile,val);
    }

    public void setPlayMode( int mode ){
        nativeSetMode(mNativeProfile,mode);
    }

    /**
     * Width and height go to native code unchanged, with no range checks in this method.
     */
    public void setResolution(int width, int height) {
        nativeSetResolution(mNativeProfile, width, height);
    }

    public void setSampleAspect(int num, int den) {

    }

    /**
     * true is sent as 1 and false as 0.
     */
    public void setSoftwareDecode(boolean val) {
        if (val)
            nativeSetSoftdecode(mNativeProfile, 1);
        else
            nativeSetSoftdecode(mNativeProfile, 0);
    }

    private static native long nativeInit();
    private static native void nativeFinalize(long profile);
    private static native int nativeGetWidth(long profile);
    private static native int nativeGetHeight(long profile);
    private static native int nativeGetBgTrackColor(long profile);
    // set trackColor with argb32
    private static native void nativeSetBgTrackColor(long profile, int argb32);
    private static native void nativeSetDecodeRgb(long profile, int val);
    private static native void nativeSetMode(long profile, int mode);
    private static native void nativeSetNoFps(long profile, int val);
    private static native void nativeSetResolution(long profile, int width, int height);
    private static native void nativeSetSoftdecode(long profile, int val);
}
