/*
 * Throws at once when an argument check fails: NullPointerException for a null value and
 * IllegalArgumentException for a false condition, each carrying the caller's message.
 */
package com.qihoo.qmev3.util;

/**
 * Argument checks of the engine glue.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void checkArgument(boolean ok, String message) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
