/*
 * Reads, writes and clears long and string values in named private SharedPreferences files, so
 * callers pick the file by name on every call. Each public method resolves the file through
 * getCustomFilePreferences and, for writes, opens an editor, changes it and commits it before
 * returning.
 */
package com.solradex.framework.util.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作SharedPreferences
 */
public class ZBPreferenceUtil {

    private static final String TAG = "ZBPreferenceUtil";

    /**
     * 清空指定文件的所有配置。
     */
    public static void clearFileAllPreference(Context context, String fileName) {
        // clear() takes effect only when commit() runs, so both calls are needed; commit writes to
        // disk synchronously on the calling thread, and its boolean result is ignored here.
        SharedPreferences shp = getCustomFilePreferences(context, fileName);
        SharedPreferences.Editor edit = shp.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * 获取指定文件的配置文件
     */
    private static SharedPreferences getCustomFilePreferences(
            Context context, String fileName) {
        // Every accessor in this class goes through here, so a given fileName always maps to the
        // same preferences file.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 获取指定文件的 long-preference
     */
    public static long getFileLongPreference(Context context, String name,
            long defValue, String fileName) {
        // If name is absent from the file, defValue is returned instead.
        SharedPreferences p = getCustomFilePreferences(context, fileName);
        return p.getLong(name, defValue);
    }

    /**
     * 获取指定文件的 string-preference
     */
    public static String getFileStringPreferences(Context context, String name,
            String defValue, String fileName) {
        SharedPreferences p = getCustomFilePreferences(context, fileName);
        return p.getString(name, defValue);
    }

    /**
     * 设置long到指定文件
     */
    public static void putFileLongPreference(Context context, String name,
            long defValue, String fileName) {
        // Despite its name, defValue is the value stored under name, not a fallback.
        SharedPreferences p = getCustomFilePreferences(context, fileName);
        SharedPreferences.Editor edit = p.edit();
        edit.putLong(name, defValue);
        edit.commit();
    }

    /**
     * 设置string到指定文件
     */
    public static void putFileStringPreferences(Context context, String name,
            String defValue, String fileName) {
        SharedPreferences p = getCustomFilePreferences(context, fileName);
        SharedPreferences.Editor edit = p.edit();
        edit.putString(name, defValue);
        edit.commit();
    }
}
