/*
 * Reads a media file's properties through a native handle and keeps them in Java fields. Each
 * constructor opens the handle with nativeInit and reads the success flag and the type. It reads
 * every other property only when the flag is 1, then reads the validity flag, then deletes the
 * handle with UnInit. Each getter starts from a sentinel field (-1, or Integer.MIN_VALUE for the
 * type) that is filled from native code on the first call. Values read during construction are
 * therefore what later calls return. hasVideoTrack and hasAudioTrack combine the cached type with
 * the stream and channel counts.
 */
package com.qihoo.qme_glue;

public class MediaInfo {
    public static final int kVideo = 0;
    public static final int kAudio = 1;
    public static final int kPicture = 2;
    public static final int kUnknown = -1;
    private String mFilePath;

    /**
     * Native handle from nativeInit; UnInit deletes the native object but leaves this value
     * unchanged.
     */
    private long mNativeMediaInfo;
    private int mType = Integer.MIN_VALUE;// kUnknown is a real type, so the type has its own "not yet read" mark
    private int mWidth = -1;
    private int mHeight = -1;
    private int mDirect = -1;
    private int mFrames = -1;
    private int mFPS = -1;
    private int mBitRate = -1;
    private int mDuration = -1;
    private int mStreams = -1;// 如果只有音频，为零
    private int mChannels = -1;// 如果只有视频，为零
    private int mRotate = -1;
    private int mDar_num = -1;
    private int mDar_den = -1;
    private int mGopSize = -1;
    private int mIsH2645 = -1;
    /**
     * Native success flag; only 1 counts as success, and any other value skips getAllData.
     */
    private int mSucceed = 0;
    private boolean mValidMedia;
    private boolean pictureAndroidMark = false;
    private int pictureAndroidRotate;

    /**
     * pn is passed straight to nativeInit, and the one-argument constructor passes false. Every
     * native read here must come before UnInit deletes the handle.
     */
    public MediaInfo( String filePath , boolean pn ) {
        mFilePath = filePath;
        mNativeMediaInfo = nativeInit( filePath , pn );
        mSucceed = nativeGetSucceed(mNativeMediaInfo);
        getType();
        if ( mSucceed == 1 ) getAllData();
        mValidMedia = nativeIsValidMedia(mNativeMediaInfo)!=0;
        UnInit();
    }

    public MediaInfo(String filePath) {
        mFilePath = filePath;
        mNativeMediaInfo = nativeInit( filePath , false );
        mSucceed = nativeGetSucceed(mNativeMediaInfo);
        // As in the two-argument constructor, the type is read even on failure, so getType() later
        // stays usable.
        getType();
        if ( mSucceed == 1 ) getAllData();
        mValidMedia = nativeIsValidMedia(mNativeMediaInfo)!=0;
        UnInit();
    }
    /**
     * Calls each getter once for its caching side effect and discards the results; getFilePath and
     * the second getType call only return fields that are already set.
     */
    private void getAllData(){
        getWidth();
        getHeight();
        getDirect();
        getFrames();
        getFPS();
        getBit_rate();
        getDuration();
        getStreams();
        getChannels();
        getRotate();
        getDarDen();
        getDarNum();
        getGopSize();
        getFilePath();
        getType();
        isH2645();
    }
    public boolean isH2645(){
        if ( mIsH2645 != -1 ) return mIsH2645 == 1;
        mIsH2645 = nativeGetIsH2645(mNativeMediaInfo);
        return mIsH2645 == 1;
    }
    public int getGopSize(){
        if ( mGopSize != -1 ) return mGopSize;
        mGopSize = nativeGetGopSize(mNativeMediaInfo);
        return mGopSize;
    }
    public int getDarDen(){
        if ( mDar_den != -1 ) return mDar_den;
        mDar_den = nativeGetDarDen(mNativeMediaInfo);
        return mDar_den;
    }
    public int getDarNum(){
        if ( mDar_num != -1 ) return mDar_num;
        mDar_num = nativeGetDarNum(mNativeMediaInfo);
        return mDar_num;
    }
    public int getFrames() {
        if ( mFrames != -1 ) return mFrames;
        mFrames = nativeGetFrames(mNativeMediaInfo);
        return mFrames;
    }
    /**
     * The native rate is an int and is cached as one; the float return type only widens it, so 25
     * comes back as 25.0.
     */
    public float getFPS() {
        if ( mFPS != -1 ) return mFPS;
        mFPS = nativeGetFPS(mNativeMediaInfo);
        return mFPS;
    }
    public int getStreams() {
        if ( mStreams != -1 ) return mStreams;
        mStreams = nativeGetStreams(mNativeMediaInfo);
        return mStreams;
    }
    public int getChannels() {
        if ( mChannels != -1 ) return mChannels;
        mChannels = nativeGetChannels(mNativeMediaInfo);
        return mChannels;
    }
    public int getType() {
        if (mType != Integer.MIN_VALUE) return mType;
        mType = nativeGetType(mNativeMediaInfo);
        return mType;
    }
    public int getWidth() {
        if (mWidth != -1) return mWidth;
        mWidth = nativeGetWidth(mNativeMediaInfo);
        return mWidth;
    }
    public int getHeight(){
        if (mHeight != -1) return mHeight;
        mHeight = nativeGetHeight(mNativeMediaInfo);
        return mHeight;
    }
    /**
     * For a picture with pictureAndroidMark set, returns pictureAndroidRotate without touching the
     * cache. Otherwise it reads the same native rotation as getRotate but caches it in its own
     * field, mDirect.
     */
    public int getDirect(){
        if ( getType() == MediaInfo.kPicture && pictureAndroidMark  ) return pictureAndroidRotate;
        if (mDirect != -1) return mDirect;
        mDirect = nativeGetRotate(mNativeMediaInfo);
        return mDirect;
    }
    /**
     * A picture whose native duration is 0 gets 3600 instead, and that value is cached, so a still
     * image reports 3600 on every later call. Other media types keep 0.
     */
    public int getDuration(){
        if ( mDuration != -1 ) return mDuration;
        mDuration = nativeGetDuration(mNativeMediaInfo);
        if( mDuration == 0 && getType() == MediaInfo.kPicture ){
            // 图片没有时长时使用默认值
            mDuration = 3600;
        }
        return mDuration;
    }
    public String getFilePath(){
        return mFilePath;
    }
    public int getBit_rate(){
        if (mBitRate != -1) return mBitRate;
        mBitRate = nativeGetBitRate(mNativeMediaInfo);
        return mBitRate;
    }
    public int getRotate(){
        if (mRotate != -1) return mRotate;
        mRotate = nativeGetRotate(mNativeMediaInfo);
        return mRotate;
    }
    /**
     * The constructors call this last, so a native getter should only run before it or find its
     * field already filled.
     */
    public void UnInit(){
        // 释放资源
        nativeDelete(mNativeMediaInfo);
    }
    /**
     * Returns the value read while the handle was still live; after the constructor the handle has
     * already been deleted.
     */
    public boolean isValidMedia(){
        // with isValidMedia !=0 and getType != kUnknown the situation is three,
        // kVideo and kAudio and kPicture
        return mValidMedia;
    }
    /**
     * True only for kVideo media with at least one stream; audio-only and picture files give false
     * whatever their counts.
     */
    public boolean hasVideoTrack(){
        return (this.getType()==MediaInfo.kVideo && this.getStreams()>0);
    }
    /**
     * Pictures and unknown types give false regardless of channels; kVideo or kAudio media need a
     * channel count above zero.
     */
    public boolean hasAudioTrack(){
        return ((this.getType()==MediaInfo.kVideo || this.getType()==MediaInfo.kAudio) && this.getChannels()>0);
    }

    /**
     * Static natives: each takes the handle from nativeInit as an argument instead of reading it
     * from an instance.
     */
    private static native long nativeInit(String fname , boolean pn);
    private static native void nativeDelete(long handle);
    private static native int  nativeGetSucceed(long handle );
    private static native int  nativeIsValidMedia(long handle );
    private static native int  nativeGetType( long handle );
    private static native int  nativeGetWidth( long handle );
    private static native int  nativeGetHeight( long handle );
    private static native int  nativeGetRotate( long handle );
    private static native int  nativeGetFPS(long handle);
    private static native int  nativeGetFrames( long handle );
    private static native int  nativeGetBitRate( long handle );
    private static native int  nativeGetDuration( long handle );
    private static native int  nativeGetDarNum( long handle );
    private static native int  nativeGetDarDen( long handle );
    private static native int  nativeGetGopSize( long handle );
    private static native int  nativeGetIsH2645( long handle );
    private static native int  nativeGetStreams(long handle);
    private static native int  nativeGetChannels(long handle);
}
