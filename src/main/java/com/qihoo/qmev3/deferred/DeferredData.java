package com.qihoo.qmev3.deferred;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A chunk of bytes published through a deferred (decoded audio levels or samples).
 */
public class DeferredData {

    public byte[] value;

    /** How far each buffer filled by {@link #append} is filled already. */
    private static final Map<byte[], Integer> filled = new WeakHashMap<>();

    public DeferredData() {
    }

    /** The bytes a published value carries, or null when it carries none. */
    public static byte[] toByteArray(Object value) {
        if (value instanceof DeferredData) {
            return ((DeferredData) value).value;
        }
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        return null;
    }

    /** Writes the chunk after what earlier chunks wrote into the buffer, as far as it fits. */
    public static void append(byte[] buffer, byte[] chunk) {
        if (buffer == null || chunk == null) {
            return;
        }
        synchronized (filled) {
            Integer at = filled.get(buffer);
            int pos = at == null ? 0 : at;
            int n = Math.max(0, Math.min(chunk.length, buffer.length - pos));
            System.arraycopy(chunk, 0, buffer, pos, n);
            filled.put(buffer, pos + n);
        }
    }
}
