/*
 * Keeps session values in the stats agents' PrefsReader store under one flat key made of file and
 * key joined by "/". For example, file "s" and key "start" are stored as "s/start". Missing values
 * read as 0 for longs and null for strings.
 */
package com.qh360.fdc.report.support;

import android.content.Context;

import com.qihoo.sdk.report.common.PrefsReader;

import java.util.Map;

/** Session values by file and key, in the stats agents' store. */
public class SessionPrefs {

    public static long getLong(Context context, String file, String key) {
        return PrefsReader.getLong(context, file + "/" + key, 0L);
    }

    public static String getString(Context context, String file, String key) {
        return PrefsReader.getString(context, file + "/" + key, null);
    }

    /** Stores value (a Long, a String, or null to remove). */
    public static void putValue(Context context, String file, String key, Object value) {
        if (value == null) {
            PrefsReader.remove(context, file + "/" + key);
        } else if (value instanceof Number) {
            // Any Number, including Integer or Double, is stored as a long, so 2.7 becomes 2 and
            // must be read back with getLong.
            PrefsReader.putLong(context, file + "/" + key, ((Number) value).longValue());
        } else {
            // Any other object is stored as its String.valueOf text.
            PrefsReader.putString(context, file + "/" + key, String.valueOf(value));
        }
    }

    public static void putValues(Context context, String file, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            // Each entry is written separately, and null values remove their keys.
            putValue(context, file, e.getKey(), e.getValue());
        }
    }
}
