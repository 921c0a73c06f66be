/*
 * Reads and writes one app key's A/B test values in a private SharedPreferences file of its own,
 * so two app keys never share a value; every call passes the app key.
 */
package com.qh360.fdc.report.abtest;

import android.content.Context;
import android.content.SharedPreferences;

/** The A/B test values of one app key. */
final class ABTestPrefs {

    private static SharedPreferences prefs(Context context, String appKey) {
        // The file name is built from the app key, e.g. key "abc" gives "fdc_abtest_abc"; the
        // application context is used, so any context reaches the same file.
        return context.getApplicationContext().getSharedPreferences("fdc_abtest_" + appKey, Context.MODE_PRIVATE);
    }

    static String getString(Context context, String appKey, String key, String def) {
        return prefs(context, appKey).getString(key, def);
    }

    static long getLong(Context context, String appKey, String key, long def) {
        try {
            return prefs(context, appKey).getLong(key, def);
        } catch (ClassCastException e) {
            return prefs(context, appKey).getInt(key, (int) def);
        }
    }

    static boolean getBoolean(Context context, String appKey, String key, boolean def) {
        return prefs(context, appKey).getBoolean(key, def);
    }

    /** Stores a String, Boolean, Integer, Long or Float; null removes the key. */
    static synchronized void put(Context context, String appKey, String key, Object value) {
        SharedPreferences.Editor e = prefs(context, appKey).edit();
        if (value == null) {
            e.remove(key);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            // Integers are widened and stored as long, so getLong reads them back without needing
            // the int fallback.
            e.putLong(key, ((Integer) value).longValue());
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, String.valueOf(value));
        }
        // apply changes memory now and writes to disk in the background, so a read right after
        // already sees the new value.
        e.apply();
    }
}
