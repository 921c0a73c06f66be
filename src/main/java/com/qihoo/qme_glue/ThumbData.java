/*
 * Wraps a native thumbnail object by its long handle and reads its width, height, pixel bytes,
 * size, time and uri through static native calls keyed by that handle. The handle is either
 * adopted from an existing native object or produced by nativeInit or nativeScreenshot from a uri,
 * a time and picture sizes. Nothing here frees the native object on its own, so Uninit must be
 * called explicitly, and since the handle is kept afterwards, the getters should not be used after
 * it.
 */
package com.qihoo.qme_glue;

/***
 * 封装缩略图像
 */
public class ThumbData {
	    
	/**
     * 清空缩略图
     */
    public void Uninit() {
        // C++ Native Code: Delete Thumbs Data
    	//  [mNativeThumbData]
    	nativeDelete(mNativeThumbData);
    }

    /**
     * 获取高度
     */
    public int getHeight() {
    	// C++ Native Code: Get Thumb Image height
    	//  [mNativeThumbData]
        return nativeGetHeight(mNativeThumbData);
    }

    private long mNativeThumbData;
    public ThumbData(long mNativeData) 
    {
    	mNativeThumbData = mNativeData;
    }
    
    /**
     * 获取数据
     */
    public byte[] getImage() {
    	// C++ Native Code: Get Thumb Image data
    	//  [mNativeThumbData]
        return nativeGetImage(mNativeThumbData);
    }

    /**
     *
     * @return mNativeThumbData
     */
    public long getNativeThumbData() {
        return mNativeThumbData;
    }

    /***
     * C++ Native Code: Get Thumb Image size
     * [mNativeThumbData]
     */
    public long getSize() {
        return nativeGetSize(mNativeThumbData);
    }

    /***
     * 获取切片时间。
     * [mNativeThumbData]
     */
    public long getTime() {
        return nativeGetTime(mNativeThumbData);
    }

    /**
     * 返回文件所在路径
     * [mNativeThumbData]
     */
    public String getUri() {
        return nativeGetUri(mNativeThumbData);
    }

    /**
     * 获取宽度
     * [mNativeThumbData]
     */
    public int getWidth() {
        return nativeGetWitdh(mNativeThumbData);
    }

    /**
     * Asks native code to build a thumbnail for uri at time from a source picture of the given
     * width and height.
     */
    public ThumbData(String uri, long time, int srcPicWidth,
                     int srcPicheight) {
        mNativeThumbData = nativeInit(uri, time, srcPicWidth,
                srcPicheight);
    }

    /**
     * Works like the four-argument constructor but also passes an output width and height, and
     * creates the object through nativeScreenshot instead.
     */
    public ThumbData(String uri, long time, int inWidth, int inHeight, int out_Width, int out_Height) {
        mNativeThumbData = nativeScreenshot(uri, time, inWidth, inHeight, out_Width, out_Height);
    }
    
    private static native long nativeInit(String uri, long time,
                                          int srcPicWidth, int srcPicheight);
    private static native long nativeScreenshot(String uri, long time,
            int srcPicWidth, int srcPicheight, int dstWidth, int dstHeight);
    private static native void nativeDelete(long _object);
    private static native int nativeGetHeight(long _object);
    private static native byte[] nativeGetImage(long _object);
    private static native long nativeGetSize(long _object);
    private static native long nativeGetTime(long _object);
    private static native String nativeGetUri(long _object);
    private static native int nativeGetWitdh(long _object);
}
