/*
 * Stands in for the native engine's thumbnail maker behind ThumbData (libqme_glue) under the
 * Robolectric host, where it cannot load. A thumbnail handle keeps the source, the time and the
 * size asked for; its image is a blank ARGB frame of that size, since nothing is decoded or
 * rendered here.
 */
package com.media.editor.host;

import com.qihoo.qme_glue.ThumbData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ThumbData.class)
public class ShadowThumbData {

    /** One thumbnail asked of the engine. */
    static final class Thumb {
        String uri;
        long time;
        int width, height;
    }

    private static Thumb thumb(long ptr) {
        return EngineHost.get(ptr, Thumb.class);
    }

    @Implementation
    protected static long nativeInit(String uri, long time, int srcPicWidth, int srcPicheight) {
        Thumb t = new Thumb();
        t.uri = uri;
        t.time = time;
        t.width = Math.max(0, srcPicWidth);
        t.height = Math.max(0, srcPicheight);
        return EngineHost.put(t);
    }

    @Implementation
    protected static void nativeDelete(long ptr) {
        if (thumb(ptr) != null) EngineHost.drop(ptr);
    }

    @Implementation
    protected static int nativeGetWitdh(long ptr) {
        Thumb t = thumb(ptr);
        return t == null ? 0 : t.width;
    }

    @Implementation
    protected static int nativeGetHeight(long ptr) {
        Thumb t = thumb(ptr);
        return t == null ? 0 : t.height;
    }

    @Implementation
    protected static byte[] nativeGetImage(long ptr) {
        Thumb t = thumb(ptr);
        return t == null ? new byte[0] : new byte[t.width * t.height * 4];
    }

    @Implementation
    protected static long nativeGetTime(long ptr) {
        Thumb t = thumb(ptr);
        return t == null ? 0 : t.time;
    }

    @Implementation
    protected static String nativeGetUri(long ptr) {
        Thumb t = thumb(ptr);
        return t == null ? "" : t.uri;
    }
}
