/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.base.utils;

import android.content.SharedPreferences;
import com.qihoo.livecloud.plugin.core.PluginConfig;

/** The plugin system's preferences. */
public class PreferenceManager {

    private static SharedPreferences prefs() {
        return PluginConfig.getAppContext().getSharedPreferences("livecloud_plugin", android.content.Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
