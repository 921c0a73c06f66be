package com.media.editor.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding and count formatting.
 */
public class MathUtil {

    /** value rounded half-up to scale decimals. */
    public static double round(double value, int scale) {
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** A count for display: below 10000 as is, else in ten-thousands with one decimal ("1.2万"). */
    public static String formatCount(String count) {
        long n;
        try {
            n = Long.parseLong(count == null ? "0" : count.trim());
        } catch (NumberFormatException e) {
            return count == null ? "0" : count;
        }
        if (n < 10000) {
            return String.valueOf(n);
        }
        return new BigDecimal(n / 10000.0).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "万";
    }
}
