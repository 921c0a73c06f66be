/*
 * Wall-clock time in milliseconds since the epoch, from System.currentTimeMillis.
 */
package com.ak.base.utils;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
