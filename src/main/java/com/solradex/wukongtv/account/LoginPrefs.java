/*
 * Wraps one SharedPreferences file: callers read typed values with a default, and they write
 * through the returned editor, which must be committed or applied before the change takes effect.
 */
package com.solradex.wukongtv.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account module's preference file: a named SharedPreferences opened from the application
 * context.
 */
public class LoginPrefs {
    private final SharedPreferences prefs;

    public LoginPrefs(Context context, String name, int mode) {
        // The application context is used, so holding this object does not keep the caller's
        // activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(name, mode);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
