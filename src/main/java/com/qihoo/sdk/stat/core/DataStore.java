package com.qihoo.sdk.stat.core;

import android.content.Context;

/**
 * Values of the stats agent's store (tags, user id, A/B case, server settings), read and
 * written through the agent's PrefsReader, some kept in a named file.
 */
class DataStore {

    static long getLongValue(Context context, String key, long def) {
        return com.qihoo.sdk.report.common.PrefsReader.getLong(context, key, def);
    }

    static String getStringValue(Context context, String key, String def) {
        return com.qihoo.sdk.report.common.PrefsReader.getString(context, key, def);
    }

    /** A value kept in its own file; the last argument is unused here. */
    static void putString(String file, Context context, String key, String value, boolean unused) {
        com.qihoo.sdk.report.common.PrefsReader.putString(context, file + "/" + key, value);
    }

    static String getString(String file, Context context, String key, String def, boolean unused) {
        return com.qihoo.sdk.report.common.PrefsReader.getString(context, file + "/" + key, def);
    }

    /** The ten extra tags (setExtraTag's slots), "" where none is set. */
    static String[] getTagValues(Context context) {
        String[] tags = new String[10];
        for (int i = 0; i < 10; i++) {
            tags[i] = com.qihoo.sdk.report.common.PrefsReader.getString(context, "extra_tag_" + i, "");
        }
        return tags;
    }
}
