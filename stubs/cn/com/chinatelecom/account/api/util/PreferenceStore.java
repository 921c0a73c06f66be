/*
 * Stand-in for the China Telecom one-tap SDK's preference store: its settings and the cached
 * logs, kept in a private preferences file.
 */
package cn.com.chinatelecom.account.api.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private static final String NAME = "ct_account_sdk";
    private static final String KEY_LOGS = "cached_logs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getCachedLogs(Context context) {
        return prefs(context).getString(KEY_LOGS, "");
    }

    public static void setCachedLogs(Context context, String logs) {
        prefs(context).edit().putString(KEY_LOGS, logs).apply();
    }
}
