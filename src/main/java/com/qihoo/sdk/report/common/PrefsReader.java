/*
 * Wraps one private preferences file, opened through AgentContext's resolved context on every
 * call, with typed reads that fall back to a default and writes that apply asynchronously.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The agent's key-value store: one preferences file, shared by all its stores.
 */
public class PrefsReader {

    static final String FILE = "qhstat_agent";

    static SharedPreferences prefs(Context context) {
        return AgentContext.resolveContext(context).getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        // A null context counts as absent, so the caller gets def without touching storage.
        if (context == null) {
            return def;
        }
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply() queues the disk write, but reads in this process see the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        if (context == null) {
            return def;
        }
        try {
            return prefs(context).getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
