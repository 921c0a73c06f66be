package com.qihoo.qmev3.deferred;

/**
 * Byte buffer helpers for the data deferred steps pass along.
 */
public final class BufferUtil {

    private BufferUtil() {
    }

    /** Copies as much of src as fits into dst, from the start. */
    public static void copy(byte[] dst, byte[] src) {
        if (dst == null || src == null) {
            return;
        }
        System.arraycopy(src, 0, dst, 0, Math.min(dst.length, src.length));
    }
}
