package com.qihoo.qme.util;

/**
 * Invariant checks of the timeline tools: a broken one throws.
 */
public final class AssertUtil {

    private AssertUtil() {
    }

    public static void check(boolean ok, String message) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
