package com.qihoo.sdk.qhdeviceid;

import java.nio.charset.StandardCharsets;

/**
 * Turns the device-id cache file's text into bytes and back, mixed with a key (XOR), so the
 * file is not plain text on the disk.
 */
final class ByteCodec {

    static byte[] encode(String key, String text) {
        return xor(key, text.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String key, byte[] data) {
        return new String(xor(key, data), StandardCharsets.UTF_8);
    }

    private static byte[] xor(String key, byte[] data) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
