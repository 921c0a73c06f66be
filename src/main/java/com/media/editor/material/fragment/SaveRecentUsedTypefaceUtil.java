/*
 * Puts the given font at the front of a newline-separated preference list kept per kind, drops any
 * earlier line for the same id, and keeps at most ten lines.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.util.PreferenceUtil;

/**
 * Keeps the fonts used last, newest first, per kind of subtitle, in the preferences (one
 * "id|path" line each).
 */
class SaveRecentUsedTypefaceUtil {
    private static final int MAX_COUNT = 10;

    enum FontTypefaceTypeEnum {
        XF_SUBTITLE
    }

    static void saveRecentUsed(FontTypefaceTypeEnum type, String fontId, String fontPath) {
        if (TextUtils.isEmpty(fontId)) {
            return;
        }
        String key = "recent_used_typeface_" + type.name();
        String old = (String) PreferenceUtil.getPreference(MediaApplication.getContext(), key, "");
        StringBuilder sb = new StringBuilder(fontId).append('|').append(fontPath == null ? "" : fontPath);
        // The new entry counts as one, so at most nine old lines follow it.
        int count = 1;
        for (String line : old.split("\n")) {
            if (count >= MAX_COUNT) {
                break;
            }
            // Matching on the id plus the bar keeps id "a" from dropping a line "ab|..."; an empty
            // stored value splits into one empty line, which is skipped here.
            if (!line.isEmpty() && !line.startsWith(fontId + "|")) {
                sb.append('\n').append(line);
                count++;
            }
        }
        PreferenceUtil.putPreference(MediaApplication.getContext(), key, sb.toString());
    }
}
