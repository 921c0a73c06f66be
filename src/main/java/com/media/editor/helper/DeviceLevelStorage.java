package com.media.editor.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device level the server gave (and its encoder settings) in preferences. The support
 * flags follow from the stored level as DeviceLevelManager maps it: level 2 is not supported,
 * level 3 neither supported nor high supported. Weaknesses are not stored, so a fresh start
 * counts the device free of them until the server says otherwise.
 */
class DeviceLevelStorage {

    private static final String PREFS = "device_level";
    private static final String KEY_LEVEL = "device_level";
    private static final String KEY_PROFILE = "support_profile";
    private static final String KEY_CBR = "support_cbr";
    private static final String KEY_OUT_LEVEL = "out_level";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    static void saveDeviceLevel(Context context, int level) {
        save(context, KEY_LEVEL, level);
    }

    static void saveSupportProfile(Context context, int profile) {
        save(context, KEY_PROFILE, profile);
    }

    static void saveSupportCbr(Context context, int cbr) {
        save(context, KEY_CBR, cbr);
    }

    static void saveOutLevel(Context context, int outLevel) {
        save(context, KEY_OUT_LEVEL, outLevel);
    }

    static int loadDeviceLevel(Context context) {
        return prefs(context).getInt(KEY_LEVEL, 0);
    }

    static int loadSupportProfile(Context context) {
        return prefs(context).getInt(KEY_PROFILE, 0);
    }

    static int loadSupportCbr(Context context) {
        return prefs(context).getInt(KEY_CBR, 0);
    }

    static int loadOutLevel(Context context) {
        return prefs(context).getInt(KEY_OUT_LEVEL, 0);
    }

    static boolean loadLevelSupported(Context context) {
        int level = loadDeviceLevel(context);
        return level != 2 && level != 3;
    }

    static boolean loadLevelHighSupported(Context context) {
        return loadDeviceLevel(context) != 3;
    }

    static boolean loadWeaknessOneFree(Context context) {
        return true;
    }

    static boolean loadWeaknessTwoFree(Context context) {
        return true;
    }
}
