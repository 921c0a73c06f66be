/*
 * Reads and writes the device-id code's private preferences file, opened through the application
 * context on each call, so any context can be passed.
 */
package com.qh360.fdc.qhdeviceid;

import android.content.Context;
import android.content.SharedPreferences;

/** The device-id part's preferences. */
class PrefsStore {

    static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("qh360_device", Context.MODE_PRIVATE);
    }

    static String getString(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    static void put(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    static void put(Context context, String key, Object value) {
        // A null value removes the key, as putString with null does; any other value is stored as
        // its string form.
        getPrefs(context).edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }
}
