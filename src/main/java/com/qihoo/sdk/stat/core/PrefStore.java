/*
 * Typed reads and writes in the "qh_stat_core" preferences file, opened in private mode.
 */
package com.qihoo.sdk.stat.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The stat core's preferences. */
class PrefStore {

    private static SharedPreferences prefs(Context context) {
        // Using the application context gives the same preferences file whatever context the
        // caller passes.
        return context.getApplicationContext().getSharedPreferences("qh_stat_core", Context.MODE_PRIVATE);
    }

    static long getLongPref(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    static boolean getBooleanPref(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    static String getStringPref(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    static void putValue(Context context, String key, long value) {
        // apply makes the value readable at once and writes it to disk later.
        prefs(context).edit().putLong(key, value).apply();
    }

    static void putValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
