/*
 * Reads and writes one SharedPreferences file per app key for the A/B engine. The file name is a
 * fixed prefix plus the key, and the file is opened on the application context in private mode.
 * The typed getters read one key each. putValue picks the editor method from the value's runtime
 * type and saves with apply.
 */
package com.qihoo.sdk.report.abtest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.sdk.report.common.AgentContext;

final class AbTestSpUtil
{
    public static long getLong(Context context, String appKey, String key, long defaultValue) {
        SharedPreferences prefs = getPrefs(context, appKey);
        return prefs.getLong(key, defaultValue);
    }

    @SuppressLint("InlinedApi")
    static SharedPreferences getPrefs(Context context, String appKey) {
        String spFileName = "abtest_base_sp_filename";
        // For example, appKey "k1" gives the file "abtest_base_sp_filenamek1". A null or empty key
        // uses the bare prefix, which all such callers share.
        if (!TextUtils.isEmpty(appKey)) {
            spFileName = spFileName + appKey;
        }
        Context appContext = AgentContext.applicationContext(context);
        return appContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String appKey, String key, String defaultValue) {
        SharedPreferences prefs = getPrefs(context, appKey);
        return prefs.getString(key, defaultValue);
    }

    /**
     * synchronized orders only the writers that go through this method in this process. Reads take
     * no lock.
     */
    public static synchronized void putValue(Context c, String appKey, String key, Object value) {
        AbTestLog.logDebug("ABTestSPUtil.put appkey: " + appKey + " key: " + key + " value: " + value);
        try {
            SharedPreferences sp = getPrefs(c, appKey);
            SharedPreferences.Editor editor = sp.edit();

            if (value == null) {
                // Putting a null string through the editor removes the key, so later reads return
                // their default.
                editor.putString(key, null);
            } else if ((value instanceof String)) {
                editor.putString(key, (String) value);
            } else if ((value instanceof Integer)) {
                // Integers are stored as long, so reading them needs getLong. getInt would throw
                // ClassCastException.
                editor.putLong(key, ((Integer) value));
            } else if ((value instanceof Boolean)) {
                editor.putBoolean(key, ((Boolean) value));
            } else if ((value instanceof Float)) {
                editor.putFloat(key, ((Float) value));
            } else if ((value instanceof Long)) {
                editor.putLong(key, ((Long) value));
            } else {
                // Any other type, such as a Double, is stored as its toString text and must be
                // read back with getString.
                editor.putString(key, value.toString());
            }
            // apply updates the in-memory values at once and writes to disk in the background.
            editor.apply();
        } catch (Throwable e) {
            // Failures are logged only, and the caller is not told that the value was not stored.
            AbTestLog.logErrorWithCause("put", e);
        }
    }

    public static boolean getBoolean(Context context, String appKey, String key, boolean defaultValue) {
        SharedPreferences prefs = getPrefs(context, appKey);
        return prefs.getBoolean(key, defaultValue);
    }
}
