package com.qihoo.qmev3.util;

/**
 * Conversions between the glue's values and the strings and levels the engine's properties take.
 */
public final class ConvertUtil {

    private ConvertUtil() {
    }

    public static String toString(boolean value) {
        return value ? "true" : "false";
    }

    public static boolean parseBool(String value) {
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }

    /** A volume in percent (100 = unchanged) as a gain in dB. */
    public static double volumeToDb(float volume) {
        if (volume <= 0) {
            return -60.0;
        }
        return 20.0 * Math.log10(volume / 100.0);
    }
}
