/*
 * Stands in for the native engine's thumbnail maker behind ThumbData (libqme_glue) under the
 * Robolectric host, where it cannot load. A thumbnail handle keeps the source, the time and the
 * size asked for; its image is a blank ARGB frame of that size, since nothing is rendered here.
 * A screenshot is the file's frame, decoded by Debian's ffmpeg.
 */
package com.media.editor.host;

import android.graphics.Bitmap;

import com.qihoo.qme_glue.ThumbData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.List;

@Implements(ThumbData.class)
public class ShadowThumbData {

    /** One thumbnail asked of the engine. */
    static final class Thumb {
        String uri;
        long time;
        int width, height;
        /** A screenshot's frame, in the host Bitmap's byte order; null for a thumbnail, whose image is blank. */
        byte[] pixels;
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

    /**
     * A frame of the file at time (ms), a picture's one frame at any time, decoded by Debian's ffmpeg
     * at the asked output size (the file's own size where none is asked); a frame that can't be had
     * has no size.
     */
    @Implementation
    protected static long nativeScreenshot(String uri, long time, int srcPicWidth, int srcPicheight, int dstWidth, int dstHeight) {
        Thumb t = new Thumb();
        t.uri = uri;
        t.time = time;
        MediaProbe.Info info = MediaProbe.probe(uri);
        int w = dstWidth > 0 ? dstWidth : info.width, h = dstHeight > 0 ? dstHeight : info.height;
        if (info.valid && w > 0 && h > 0) {
            try {
                ProcessBuilder ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-i", uri,
                        "-frames:v", "1", "-vf", "scale=" + w + ":" + h, "-f", "rawvideo", "-pix_fmt", hostOrder(), "-");
                // a video is sought to the time; a picture's one frame, read unsought, is its frame at any time
                if (info.type != MediaProbe.PICTURE) ffmpeg.command().addAll(3, List.of("-ss", String.valueOf(time / 1000.0)));
                Process p = ffmpeg.start();
                byte[] frame = p.getInputStream().readAllBytes();
                if (p.waitFor() == 0 && frame.length == w * h * 4) {
                    t.pixels = frame;
                    t.width = w;
                    t.height = h;
                }
            } catch (Exception e) {
                t.pixels = null;
            }
        }
        return EngineHost.put(t);
    }

    /**
     * The byte order of the host Bitmap's ARGB_8888 pixels, which copyPixelsFromBuffer takes as
     * they are, as an ffmpeg pixel format ("rgba", "bgra"...): read back from a pixel set on it.
     */
    private static String hostOrder() {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.setPixel(0, 0, 0xff102030);
        ByteBuffer bytes = ByteBuffer.allocate(4);
        pixel.copyPixelsToBuffer(bytes);
        StringBuilder order = new StringBuilder();
        for (byte b : bytes.array()) order.append(b == 0x10 ? 'r' : b == 0x20 ? 'g' : b == 0x30 ? 'b' : 'a');
        return order.toString();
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
        if (t != null && t.pixels != null) return t.pixels;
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
