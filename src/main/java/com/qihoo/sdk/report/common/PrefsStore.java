package com.qihoo.sdk.report.common;

import android.content.Context;

/**
 * Long values by name in the agent's store; the first argument of get names no other store here.
 */
public class PrefsStore {

    public static long get(String file, Context context, String key, Long def) {
        return PrefsReader.getLong(context, key, def == null ? 0L : def);
    }

    public static void put(Context context, String key, Long value) {
        PrefsReader.putLong(context, key, value == null ? 0L : value);
    }
}
