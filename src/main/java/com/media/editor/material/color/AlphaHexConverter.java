package com.media.editor.material.color;

import java.util.Locale;

/**
 * Writes an alpha value (0..255) as the two hex digits of an #AARRGGBB color.
 */
public class AlphaHexConverter {

    /** Two upper-case hex digits; values outside 0..255 are clamped. */
    public static String toHex(int alpha) {
        int value = Math.max(0, Math.min(255, alpha));
        return String.format(Locale.US, "%02X", value);
    }

    public static String toHexString(int alpha) {
        return toHex(alpha);
    }

    public static String alphaToHex(int alpha) {
        return toHex(alpha);
    }
}
