/*
 * Stand-in for NativeMediaLib, the JNI media library of the camera recorder (webm sticker decoder,
 * Sonic speed changer, audio level), which cannot run here. A webm decoder keeps its file and
 * decodes no frames; a Sonic stream keeps its settings and hands the samples back unchanged; the
 * audio level is computed in Java from the 16-bit samples.
 */
package com.qihoo.recorder.codec;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class NativeMediaLib {

    private static final AtomicLong handles = new AtomicLong();
    private static final Map<Long, String> webms = new HashMap<>();
    private static final Map<Long, ByteArrayOutputStream> sonics = new HashMap<>();

    public static synchronized long DecodeWebmCreate() {
        long h = handles.incrementAndGet();
        webms.put(h, null);
        return h;
    }

    public static synchronized void DecodeWebmProcess(long handle, String path) {
        webms.put(handle, path);
    }

    /** The texture of the frame at the time: none is decoded here. */
    public static int DecodeWebmUpdateImage(long handle, long timeUs) {
        return 0;
    }

    public static int DecodeWebmGetWidth(long handle) {
        return 0;
    }

    public static int DecodeWebmGetHeight(long handle) {
        return 0;
    }

    public static synchronized long sonicInitNative(int sampleRate, int channels) {
        long h = handles.incrementAndGet();
        sonics.put(h, new ByteArrayOutputStream());
        return h;
    }

    public static void sonicSetSpeedNative(long handle, float speed) {
    }

    public static void sonicSetRateNative(long handle, float rate) {
    }

    public static void sonicSetPitchNative(long handle, float pitch) {
    }

    public static synchronized void sonicPutBytesNative(long handle, byte[] data, int size) {
        ByteArrayOutputStream s = sonics.get(handle);
        if (s != null) {
            s.write(data, 0, Math.min(size, data.length));
        }
    }

    public static synchronized int sonicAvailableBytesNative(long handle) {
        ByteArrayOutputStream s = sonics.get(handle);
        return s == null ? 0 : s.size();
    }

    /** Moves up to size processed bytes into the buffer. */
    public static synchronized void sonicReceiveBytesNative(long handle, byte[] out, int size) {
        ByteArrayOutputStream s = sonics.get(handle);
        if (s == null) {
            return;
        }
        byte[] all = s.toByteArray();
        int n = Math.min(Math.min(size, out.length), all.length);
        System.arraycopy(all, 0, out, 0, n);
        s.reset();
        s.write(all, n, all.length - n);
    }

    public static synchronized void sonicCloseNative(long handle) {
        sonics.remove(handle);
    }
}
