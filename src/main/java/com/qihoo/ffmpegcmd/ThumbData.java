/*
 * Thin wrapper over a native thumbnail object whose pointer is kept as a long, with every getter
 * passing that handle to a matching native call. Constructors either adopt an existing handle or
 * ask native code to build one. Uninit hands the handle to nativeDelete but leaves the field
 * unchanged, so getNativeThumbData still returns the old value afterward.
 */
package com.qihoo.ffmpegcmd;

public class ThumbData {
    private long mNativeThumbData;

    /**
     * Adopts a handle made elsewhere, such as one delivered by a native callback, without creating
     * anything.
     */
    public ThumbData(long thumb) {
        mNativeThumbData = thumb;
    }

    /**
     * timediff is passed as the native frame_index argument.
     */
    public ThumbData(String strUri, long timediff, int denseNum, int thumbWidth) {
        mNativeThumbData = nativeInit(strUri,timediff, denseNum, thumbWidth);
    }

    public ThumbData(String strFile, long lTimeDiff, int screenShotWidth, int screenShotHeight, int WidthFixLimit, int HeightFixLimit) {
        mNativeThumbData = nativeScreenshot(strFile, lTimeDiff, screenShotWidth, screenShotHeight, WidthFixLimit, HeightFixLimit);
    }

    private static native long nativeInit(String filename, long frame_index, int denseNum, int thumbWidth);
    private static native long nativeScreenshot(String filename, long frame_index, int screenShotWidth, int screenShotHeight, int WidthFixLimit, int HeightFixLimit);

    private static native void nativeDelete(long ThumbList);
    private static native byte[] nativeGetImage(long ThumbList);
    private static native int nativeGetWitdh(long ThumbList);
    private static native int nativeGetHeight(long ThumbList);
    private static native String nativeGetUri(long ThumbList);
    private static native long nativeGetTime(long ThumbList);
    private static native long nativeGetSize(long ThumbList);

    public void Uninit() {
        nativeDelete(mNativeThumbData);
    }

    public byte[] getImage() {
        return nativeGetImage(mNativeThumbData);
    }

    public int getWidth() {
        return nativeGetWitdh(mNativeThumbData);
    }

    public int getHeight() {
        return nativeGetHeight(mNativeThumbData);
    }

    public String getUri() {
        return nativeGetUri(mNativeThumbData);
    }

    public long getTime() {
        return nativeGetTime(mNativeThumbData);
    }

    public long getSize() {
        return nativeGetSize(mNativeThumbData);
    }

    public long getNativeThumbData() {
        return mNativeThumbData;
    }
}
