package com.media.editor.util;

import android.content.Context;

/**
 * Where the app is at: how the current editor was entered and which mode and state it is in
 * (-1 when none), kept in preferences so crash reports can read them.
 */
public class AppConfigUtil {

    private static final String PREFS = "app_config";

    private static void put(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void setInitFrom(Context context, int from) {
        put(context, "init_from", from);
    }

    public static void setFunctionMode(Context context, int mode) {
        put(context, "function_mode", mode);
    }

    public static void setEditMode(Context context, int mode) {
        put(context, "edit_mode", mode);
    }

    public static void setEditState(Context context, int state) {
        put(context, "edit_state", state);
    }
}
