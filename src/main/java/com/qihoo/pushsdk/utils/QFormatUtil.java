/*
 * Encodes numbers big-endian, with the most significant byte first. For example, int2Stream(258)
 * gives {0, 0, 1, 2}, and long2Stream fills its eight bytes from the last one backward.
 */
package com.qihoo.pushsdk.utils;

/** Numbers as big-endian bytes. */
public class QFormatUtil {

    public static byte[] long2Stream(long value) {
        byte[] out = new byte[8];
        for (int i = 7; i >= 0; i--) {
            out[i] = (byte) value;
            value >>= 8;
        }
        return out;
    }

    public static byte[] int2Stream(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
