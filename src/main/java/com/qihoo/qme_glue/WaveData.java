/*
 * Mirrors ThumbData for waveform images: it keeps a native handle and reads width, height, bytes,
 * size, time and uri through static natives keyed by that handle. The handle comes either from an
 * existing native object or from nativeInit with a uri, a time and a picture size.
 */
package com.qihoo.qme_glue;

public class WaveData {
	
    /**
     * Frees the native waveform object but leaves the handle unchanged, so no getter should be
     * called afterwards.
     */
    public void Uninit() {
    	nativeDelete(mNativeWaveData);
    }

    public int getHeight() {
        return nativeGetHeight(mNativeWaveData);
    }

    private long mNativeWaveData;
    public WaveData(long mNativeData) 
    {
    	mNativeWaveData = mNativeData;
    }
    
    public byte[] getImage() {
        return nativeGetImage(mNativeWaveData);
    }

    /**
     *
     * @return mNativeWaveData
     */
    public long getNativeWaveData() {
        return mNativeWaveData;
    }

    public long getSize() {
        return nativeGetSize(mNativeWaveData);
    }

    public long getTime() {
        return nativeGetTime(mNativeWaveData);
    }

    public String getUri() {
        return nativeGetUri(mNativeWaveData);
    }

    public int getWidth() {
        return nativeGetWitdh(mNativeWaveData);
    }

    /**
     * Builds a new native waveform object, which this instance then holds until Uninit.
     */
    public WaveData(String uri, long time, int srcPicWidth,
                    int srcPicheight) {
        mNativeWaveData = nativeInit(uri, time, srcPicWidth,
                srcPicheight);
    }

    private static native long nativeInit(String uri, long time,
                                          int srcPicWidth, int srcPicheight);
    private static native void nativeDelete(long _object);
    
    private static native int nativeGetHeight(long _object);
    private static native byte[] nativeGetImage(long _object);
    private static native long nativeGetSize(long _object);
    private static native long nativeGetTime(long _object);
    private static native String nativeGetUri(long _object);
    private static native int nativeGetWitdh(long _object);
}
