/*
 * Reads and writes the device-id part's own private SharedPreferences file, "qh_device".
 */
package com.qihoo.device;

import android.content.Context;
import android.content.SharedPreferences;

/** The device-id part's preferences. */
class PrefsStore {

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so any context the caller passes reaches the same
        // file.
        return context.getApplicationContext().getSharedPreferences("qh_device", Context.MODE_PRIVATE);
    }

    static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    static void put(Context context, String key, long value) {
        // apply updates memory at once and writes to disk later, so reads right after see the new
        // value.
        prefs(context).edit().putLong(key, value).apply();
    }

    static void put(Context context, String key, int value) {
        // The value is stored as an int, so reading this key with getLong throws
        // ClassCastException.
        prefs(context).edit().putInt(key, value).apply();
    }

    static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
