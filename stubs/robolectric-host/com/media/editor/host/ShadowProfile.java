/*
 * Stands in for the native engine behind Profile (libqme_glue) under the Robolectric host, where it
 * cannot load: the output profile of the engine's model keeps the size and background colour it is
 * given and answers them back.
 */
package com.media.editor.host;

import com.qihoo.qme_glue.Profile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Profile.class)
public class ShadowProfile {

    private static EngineHost.ProfileObj profile(long ptr) {
        return EngineHost.get(ptr, EngineHost.ProfileObj.class);
    }

    @Implementation
    protected static long nativeInit() {
        return EngineHost.put(new EngineHost.ProfileObj());
    }

    @Implementation
    protected static void nativeFinalize(long ptr) {
        if (profile(ptr) != null) EngineHost.drop(ptr);
    }

    @Implementation
    protected static int nativeGetWidth(long ptr) {
        EngineHost.ProfileObj p = profile(ptr);
        return p == null ? 0 : p.width;
    }

    @Implementation
    protected static int nativeGetHeight(long ptr) {
        EngineHost.ProfileObj p = profile(ptr);
        return p == null ? 0 : p.height;
    }

    @Implementation
    protected static int nativeGetBgTrackColor(long ptr) {
        EngineHost.ProfileObj p = profile(ptr);
        return p == null ? 0 : p.bgColor;
    }

    @Implementation
    protected static void nativeSetBgTrackColor(long ptr, int argb32) {
        EngineHost.ProfileObj p = profile(ptr);
        if (p != null) p.bgColor = argb32;
    }

    @Implementation
    protected static void nativeSetResolution(long ptr, int width, int height) {
        EngineHost.ProfileObj p = profile(ptr);
        if (p == null) return;
        p.width = width;
        p.height = height;
    }
}
