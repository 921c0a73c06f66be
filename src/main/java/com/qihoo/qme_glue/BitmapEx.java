/*
 * Holds a handle to a native bitmap and forwards each query and edit to a static native method,
 * passing that handle. Constructors either allocate a native bitmap (empty, by size with a channel
 * count defaulting to 4, or from another BitmapEx's handle) or adopt an existing handle. finalize
 * frees a nonzero handle and zeroes it.
 */
package com.qihoo.qme_glue;

/**
 * 该类用于传递java和native的bitmap数据
 */
public class BitmapEx {
    /**
     * Native handle owned by this object; zero after finalize.
     */
    private long mNativeBitmap;
    public BitmapEx() {
        mNativeBitmap = nativeInit();
    }

    public BitmapEx(int width, int height) {
        mNativeBitmap = nativeInit(width, height, 4);
    }

    public BitmapEx(int width, int height, int channel) {
        mNativeBitmap = nativeInit(width, height, channel);
    }

    /**
     * Adopts ptr without allocating; finalize later frees it, tying its lifetime to this object.
     */
    public BitmapEx(long ptr) {
        mNativeBitmap = ptr;
    }

    /**
     * Gets a fresh handle from nativeInit given the other object's handle; each object then frees
     * its own handle.
     */
    public BitmapEx(final BitmapEx image) {
        this.mNativeBitmap = nativeInit(image.mNativeBitmap);
    }

    /**
     * Forwards x, y, src and size unchanged and returns the native success flag.
     */
    public boolean assign(int x, int y, byte[] src, int size) {
        return nativeAssign(mNativeBitmap, x, y, src, size);
    }

    /**
     * Same result as getPixel.
     */
    public long at(int x, int y) {
        return getPixel(x, y);
    }

    public void clear() {
        nativeClear(mNativeBitmap);
    }

    @Override
    protected void finalize() {
        // The zero check and reset make repeated calls do nothing.
        if (mNativeBitmap != 0) {
            nativeFinalize(mNativeBitmap);
            mNativeBitmap = 0;
        }
    }

    /**
     * Same native call as getStride.
     */
    public int getBytesPerLine() {
        return nativeGetStride(mNativeBitmap);
    }

    public int getChannel() {
        return nativeGetChannel(mNativeBitmap);
    }

    public byte[] getData() {
        return nativeGetData(mNativeBitmap);
    }

    public int getHeight() {
        return nativeGetHeight(mNativeBitmap);
    }

    public byte[] getLine(int y) {
        return nativeGetLine(mNativeBitmap, y);
    }

    public long getPixel(int x, int y) {
        return nativeGetPixel(mNativeBitmap, x, y);
    }

    public int getSizeByBytes() {
        return nativeGetSizeByBytes(mNativeBitmap);
    }

    public int getStride() {
        return nativeGetStride(mNativeBitmap);
    }

    public int getWidth() {
        return nativeGetWidth(mNativeBitmap);
    }

    public boolean isEmpty() {
        return nativeIsEmpty(mNativeBitmap);
    }

    /**
     * 保存图片到指定位置。
     *
     * @param path 目标路径
     */
    public int saveToPNG(String path) {
        // Returns the native int result code unchanged.
        return nativeSaveToPNG(mNativeBitmap, path);
    }

    /**
     * Writes v at (x, y); v is a long, the same type getPixel returns.
     */
    public void setPixel(int x, int y, long v) {
        nativeSetPixel(mNativeBitmap, x, y, v);
    }

    /**
     * All entry points except nativeInit() and nativeInit(int, int, int) take a bitmap handle as
     * their first argument.
     */
    private static native long nativeInit();
    private static native long nativeInit(long image);
    private static native long nativeInit(int width, int height, int channel);
    private static native void nativeFinalize(long bitmap);
    private static native boolean nativeAssign(long bitmap, int index, int type, byte[] buf,
                                               int size);
    private static native void nativeClear(long bitmap);
    private static native int nativeGetStride(long bitmap);
    private static native int nativeGetChannel(long bitmap);
    private static native byte[] nativeGetData(long bitmap);
    private static native int nativeGetHeight(long bitmap);
    private static native byte[] nativeGetLine(long bitmap, int line);
    private static native long nativeGetPixel(long bitmap, int x, int y);
    private static native int nativeGetSizeByBytes(long bitmap);
    private static native int nativeGetWidth(long bitmap);
    private static native boolean nativeIsEmpty(long bitmap);
    private static native int nativeSaveToPNG(long bitmap, String dstPath);
    private static native void nativeSetPixel(long bitmap, int x, int y, long v);
}
