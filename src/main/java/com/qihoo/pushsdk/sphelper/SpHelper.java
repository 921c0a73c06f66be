/*
 * Static wrapper around the private SharedPreferences file "qihoo_push". init must run before any
 * getter or put, because prefs stays null until then. Later init calls keep the first instance.
 */
package com.qihoo.pushsdk.sphelper;

import android.content.Context;
import android.content.SharedPreferences;

/** The push SDK's preferences. */
public class SpHelper {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("qihoo_push", Context.MODE_PRIVATE);
        }
    }

    public static int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public static void put(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // value read right after put already sees it.
        prefs.edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
