// Stand-in for Tray (net.grandcentrix.tray, not served), the app's cross-process preferences,
// kept here in the app's SharedPreferences.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preferences module. */
public class AppPreferences {

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_tray", Context.MODE_MULTI_PROCESS);
    }

    /** The long stored under key, or defaultValue when none is. */
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /** Stores value under key. */
    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
