/*
 * Thin wrapper over PrefsReader that picks long or string storage by the value's runtime type;
 * init only binds the agent's process-wide context through AgentContext.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;

/**
 * Values the agent keeps between runs (report policy, last version, ...), in PrefsReader's store.
 */
public class CacheStore {

    public static void init(Context context) {
        // Its only effect is to remember the application context as the agent's context when none
        // is set yet; the returned context is discarded.
        AgentContext.resolveContext(context);
    }

    public static void put(Context context, String key, Object value) {
        // Integers are widened to long, so they are read back as longs; any other type, including
        // Short or Boolean, is stored as its string form, and null stays null.
        if (value instanceof Long || value instanceof Integer) {
            PrefsReader.putLong(context, key, ((Number) value).longValue());
        } else {
            PrefsReader.putString(context, key, value == null ? null : String.valueOf(value));
        }
    }

    public static void put(Context context, String key, long value) {
        PrefsReader.putLong(context, key, value);
    }

    public static String getString(Context context, String key, String def) {
        return PrefsReader.getString(context, key, def);
    }
}
