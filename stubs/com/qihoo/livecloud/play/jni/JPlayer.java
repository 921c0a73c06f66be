/*
 * Stand-in for the live cloud SDK's native player JNI (com.qihoo.livecloud.play.jni.JPlayer). The
 * library is native and can't load here; the methods stay native declarations, reached only
 * through PlayerControl (the app's player is the QHVCPlayer stand-in, which doesn't use them).
 */
package com.qihoo.livecloud.play.jni;

import android.content.Context;
import android.view.Surface;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.RecordConfig;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.videocloud.model.MediaInformation;
import java.util.Map;

public class JPlayer {

    public native boolean snapshot(long p0, String p1);
    public native int getAudioVolumeHeight(long p0);
    public native int getUseHwDecoder(long p0);
    public native int getUseLent265dec(long p0);
    public native int getUseQy265dec(long p0);
    public native int initRecorder(long p0, String p1, String p2, RecordConfig p3);
    public native int pause(long p0, int p1);
    public native int seekTo(long p0, int p1);
    public native int seekToAccurate(long p0, int p1, int p2);
    public native int startRecorder(long p0);
    public native int stopRecorder(long p0);
    public native long getCacheDuration(long p0);
    public native long position(long p0);
    public native long openEx(String p0, String p1, String p2, String p3, int p4, int p5, int p6, int p7, String p8, int p9, Map<String, Object> p11);
    public native long openHls(String p0, int p1, int p2, int p3, int p4, String p5);
    public native long openVideoUrl(String p0, String p1, int p2);
    public native long setSessionEx(long p0, String p1, String p2, String p3, String p4, int p5, int p6, int p7, int p8, Map<String, Object> p10);
    public native void close(long p0, int p1);
    public native void enableAnalyzeSei(long p0, int p1);
    public native void enableAnalyzeSeiEx(long p0, int p1, int p2);
    public native void enableBufferingLogic(long p0, int p1);
    public native void playSound(long p0);
    public native void setDecryptKey(long p0, String p1, int p2);
    public native void setHttpHeader(long p0, String p1);
    public native void setLogPrint(int p0, int p1, String p2);
    public native void setMute(long p0, boolean p1);
    public native void setPlayBackRate(long p0, float p1);
    public native void setPlayerCallback(long p0, PlayerCallback p1);
    public native void setReferer(long p0, String p1);
    public native void setTransportLog(String p0);
    public native void setUseHwDecoderPriorityEx(long p0, int p1, int p2, String p3);
    public native void setUseLent265SoPath(long p0, String p1);
    public native void setUseLent265dec(long p0, int p1);
    public native void setUseQy265dec(long p0, int p1);
    public native void startLiveEx(long p0, Map<String, Object> p2);
    public native void stop(long p0);
    public native void trustPts(long p0, int p1);
    public static native String getHwDecoderName(long p0);
    public static native String getNativeVersion();
    public static native float getAudioVolume(long p0);
    public static native int genthumb(String p0, String p1, int p2, int p3, long p4);
    public static native int getAVSync(long p0);
    public static native int getAudioInfo(long p0, AudioInfo p1);
    public static native int multipleRegister(long p0, int p1, int p2);
    public static native int resumeCache(long p0);
    public static native int stopCache(long p0, long[] p1, int p2);
    public static native int writeStream(long p0, int p1, long p2, int p3, long p4, long p5, int p6, long p7);
    public static native long getcurrentstreamtime(long p0);
    public static native void addtogroup(long p0, int p1);
    public static native void getMediaInformation(long p0, MediaInformation p1);
    public static native void halfDisplay(long p0, int p1);
    public static native void inBackground(long p0, boolean p1);
    public static native void init();
    public static native void playerSetting(long p0, PlayerSettings p1);
    public static native void setAppContext(Context p0);
    public static native void setAudioVolume(long p0, float p1);
    public static native void setCacheFilePath(long p0, String p1, long p2, long p3);
    public static native void setPlayMode(long p0, int p1);
    public static native void setPreviewDuration(long p0, int p1);
    public static native void setStreamType(long p0, int p1);
    public static native void setSurface(String p0, long p1, Surface p2);
    public static native void setTransport(long p0, int p1);
    public static native void startRecordAAC(long p0, Object p1, int p2, long p3);
    public static native void stopRecordAAC(long p0);
    public static native void uninit();
}
