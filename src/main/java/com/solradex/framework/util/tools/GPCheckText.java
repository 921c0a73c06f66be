package com.solradex.framework.util.tools;

import android.text.TextUtils;

/**
 * Text checks.
 */
public class GPCheckText {

    /** True for a non-empty string of digits only. */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
