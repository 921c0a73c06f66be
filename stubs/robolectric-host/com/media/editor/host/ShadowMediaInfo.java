/*
 * Stands in for the native engine's media probe behind MediaInfo (libqme_glue) under the
 * Robolectric host, where it cannot load: a MediaInfo handle holds what MediaProbe read from the
 * file's own header. The record outlives nativeDelete, because isValidMedia() is asked after the
 * constructor has released the handle.
 */
package com.media.editor.host;

import com.qihoo.qme_glue.MediaInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each getter answers from the MediaProbe.Info record that nativeInit stores in EngineHost under
 * the handle it returns; a handle with no record reads as a new default Info, and both the success
 * and validity queries report its valid flag.
 */
@Implements(MediaInfo.class)
public class ShadowMediaInfo {

    private static MediaProbe.Info info(long handle) {
        MediaProbe.Info i = EngineHost.get(handle, MediaProbe.Info.class);
        return i == null ? new MediaProbe.Info() : i;
    }

    @Implementation
    protected static long nativeInit(String fname, boolean pn) {
        return EngineHost.put(MediaProbe.probe(fname));
    }

    @Implementation
    protected static int nativeGetSucceed(long handle) {
        return info(handle).valid ? 1 : 0;
    }

    @Implementation
    protected static int nativeIsValidMedia(long handle) {
        return info(handle).valid ? 1 : 0;
    }

    @Implementation
    protected static int nativeGetType(long handle) {
        return info(handle).type;
    }

    @Implementation
    protected static int nativeGetWidth(long handle) {
        return info(handle).width;
    }

    @Implementation
    protected static int nativeGetHeight(long handle) {
        return info(handle).height;
    }

    @Implementation
    protected static int nativeGetRotate(long handle) {
        return info(handle).rotate;
    }

    @Implementation
    protected static int nativeGetFPS(long handle) {
        return info(handle).fps;
    }

    @Implementation
    protected static int nativeGetFrames(long handle) {
        return info(handle).frames;
    }

    @Implementation
    protected static int nativeGetBitRate(long handle) {
        return info(handle).bitRate;
    }

    @Implementation
    protected static int nativeGetDuration(long handle) {
        return info(handle).durationMs;
    }

    @Implementation
    protected static int nativeGetDarNum(long handle) {
        return info(handle).darNum;
    }

    @Implementation
    protected static int nativeGetDarDen(long handle) {
        return info(handle).darDen;
    }

    @Implementation
    protected static int nativeGetIsH2645(long handle) {
        return info(handle).h2645;
    }

    @Implementation
    protected static int nativeGetStreams(long handle) {
        return info(handle).streams;
    }

    @Implementation
    protected static int nativeGetChannels(long handle) {
        return info(handle).channels;
    }
}
