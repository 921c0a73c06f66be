package com.media.editor.material.color;

import android.text.TextUtils;

/**
 * Text helper for subtitle items.
 */
class AppUtils {

    /**
     * Keeps the first lines lines of text, split at '\n'; a value below 1 keeps one line.
     * E.g. "a\nb\nc" with 2 gives "a\nb".
     */
    static String fitTextToLines(int lines, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String[] parts = text.split("\n", -1);
        int keep = Math.max(1, lines);
        if (parts.length <= keep) {
            return text;
        }
        return TextUtils.join("\n", java.util.Arrays.copyOf(parts, keep));
    }
}
