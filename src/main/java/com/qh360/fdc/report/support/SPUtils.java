/*
 * Reads and writes SharedPreferences for the SDK, choosing the file by a name and an appKey flag.
 * With no name the file is QH_SDK_UserData, and with the flag set the app key is appended to the
 * name. Getters catch any failure, may report it through QHStatAgent.onError, and return the
 * caller's default. Writes are committed synchronously. migrateLegacyPrefs copies three legacy
 * files that lack the app key into the default app-keyed file, and the upload-flag methods manage
 * one marker key in that same file.
 */
package com.qh360.fdc.report.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qh360.fdc.report.QHStatAgent;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences工具类
 */
public final class SPUtils {

    @SuppressLint("InlinedApi")
    private static SharedPreferences getPrefs(Context context, String name, boolean withAppKey) {
        // 默认存放用户信息的文件名
        if (name == null) {
            name = "QH_SDK_UserData";
        }

        // 判断是读取哪个文件
        String fileName;
        // Example: the name QH_SDK_ReportPolicy with withAppKey true opens QH_SDK_ReportPolicy
        // followed by the app key; with false it opens QH_SDK_ReportPolicy as it is.
        if (withAppKey) {
            fileName = getFileName(context, name);
        } else {
            fileName = name;
        }

        return ContextUtil2.getApplicationContext(context).getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 获取Boolean类型的值
     *
     * @param context       上下文
     * @param key           键值
     * @param defaultObject 默认的Obejct
     */
    public static Boolean getBoolean(Context context, String key, Boolean defaultObject) {
        // Reads from the default app-keyed user-data file. The default is unboxed for
        // SharedPreferences, so a null default throws, and the catch turns that into a null
        // return.
        DeviceInfoUtil.log("SPUtils", "getBoolean fileName: " + null + "key: " + key + " defaultObject: " + defaultObject
                + " useAppKey： " + true);
        SharedPreferences prefs;
        try {
            prefs = getPrefs(context, null, true);
            return prefs.getBoolean(key, defaultObject);
        } catch (Throwable e) {
            // The error goes to the stats agent only when DeviceInfoUtil allows level 3. The
            // default is returned either way.
            if (DeviceInfoUtil.shouldLog(ContextUtil2.getContext(), 3)) {
                QHStatAgent.onError(context, DeviceInfoUtil.stackTraceOf(e), "dcsdk");
            }
            return defaultObject;
        }
    }

    /**
     * 获取字符串类型的值
     *
     * @param context       上下文
     * @param key           键值
     * @param defaultObject 默认的Obejct
     */
    public static String getString(Context context, String key, String defaultObject) {
        // 以用户信息的方式读取
        return getString(null, context, key, defaultObject, true);
    }

    /**
     * 获取字符串类型的值
     *
     * @param fileName      文件名
     * @param context       上下文
     * @param key           键值
     * @param defaultObject 默认的Obejct
     * @param withAppKey    在保存文件名时，是否拼接appkey，true: 拼接，false: 不拼接
     */
    public static String getString(String fileName, Context context, String key, String defaultObject,
                                    boolean withAppKey) {
        DeviceInfoUtil.log("SPUtils", "getString fileName: " + fileName + " context: " + context + " key: " + key + " default: "
                + defaultObject + " useAppKey:" + withAppKey);
        SharedPreferences prefs;
        try {
            prefs = getPrefs(context, fileName, withAppKey);
            // If the stored value is not a String, SharedPreferences throws ClassCastException,
            // and the caller gets the default.
            return prefs.getString(key, defaultObject);
        } catch (Throwable e) {
            if (DeviceInfoUtil.shouldLog(ContextUtil2.getContext(), 3)) {
                QHStatAgent.onError(context, DeviceInfoUtil.stackTraceOf(e), "dcsdk");
            }
            return defaultObject;
        }
    }

    /**
     * 将旧的SharedPreferences数据升级到带appkey的文件中
     */
    public static void migrateLegacyPrefs(Context ctx) {
        try {
            // 操作三个文件
            String[] LEGACY_FILE_NAMES = {"QH_SDK_UserData", "QH_SDK_ReportPolicy", "QH_SDK_TIMES"};
            for (int j = 0; j < 3; j++) {
                String fileName = LEGACY_FILE_NAMES[j];

                // 读取之前是否升级成功
                String key = "KEY_SP_UPDATE_TAG".concat(String.valueOf(fileName));
                // The marker is read from the app-keyed user-data file, not from the legacy file
                // being migrated.
                String hadUpdate = getString(ctx, key, null);

                // 升级未成功，则升级sp
                SharedPreferences prefs = getPrefs(ctx, fileName,
                        false);
                SharedPreferences.Editor edit = getPrefs(ctx, null, true)
                        .edit();
                // A non-null marker means this file was already copied, so nothing is written for
                // it.
                if (hadUpdate == null) {
                    Map<String, ?> all = prefs.getAll();
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        // 将旧的数据追加到新的sp中
                        Object obj = entry.getValue();
                        String fieldName = entry.getKey();
                        // Set values are skipped. Every other supported type is copied with its
                        // own put method.
                        if (obj instanceof String) {
                            edit.putString(fieldName, (String) obj);
                        } else if (obj instanceof Set<?>) {
                            // 集合类型不迁移
                        } else if (obj instanceof Integer) {
                            edit.putInt(fieldName, (Integer) obj);
                        } else if (obj instanceof Long) {
                            edit.putLong(fieldName, (Long) obj);
                        } else if (obj instanceof Float) {
                            edit.putFloat(fieldName, (Float) obj);
                        } else if (obj instanceof Boolean) {
                            edit.putBoolean(fieldName, (Boolean) obj);
                        }
                        // 已经升级完成，记录下升级完成的记录
                        edit.putString(key, "Y");
                    }
                    // The marker is put inside the loop, so an empty legacy file gets no marker
                    // and is read again on later calls. commit writes to disk synchronously and
                    // returns false on failure.
                    boolean isSuccess = edit.commit();

                    if (!isSuccess) {
                        if (DeviceInfoUtil.shouldLog(ContextUtil2.getContext(), 3)) {
                            QHStatAgent.onError(ctx, "升级SharedPreferences失败",
                                    "dcsdk");
                        }
                        DeviceInfoUtil.logError("SPUtils", "升级SharedPreferences失败");
                    }
                }
            }
        } catch (Throwable e) {
            // 无需处理
        }
    }

    /**
     * 设置键值对
     *
     * @param context 上下文
     * @param key     键值
     * @param value   保存的对象值
     */
    public static void putValue(Context context, String key, Object value) {
        // Writes into the default app-keyed user-data file.
        putValue(null, context, key, value, true);
    }

    /**
     * 设置键值对
     *
     * @param fileName   文件名
     * @param context    上下文
     * @param key        键值
     * @param value      保存的对象值
     * @param withAppKey 在保存文件名时，是否拼接appkey，true: 拼接，false: 不拼接
     */
    public static void putValue(String fileName, Context context, String key, Object value, boolean withAppKey) {
        putValueInternal(context, fileName, key, value, withAppKey);
    }

    /**
     * 删除对应的值
     *
     * @param context 上下文
     * @param key     对应的key
     */
    public static boolean removeValue(Context context, String key) {
        // Unlike the getters, this method has no catch, so a failure while opening or committing
        // the file reaches the caller.
        DeviceInfoUtil.log("SPUtils", "removeValue: fileName: " + null + " key: " + key + " useAppKey: " + true);
        SharedPreferences prefs = getPrefs(context, null, true);
        // 如果不包含，直接返回，避免写入
        if (!prefs.contains(key)) {
            return false;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * 设置键值对
     *
     * @param context    上下文
     * @param fileName   文件名
     * @param key        键值
     * @param value      保存的对象值
     * @param withAppKey 在保存文件名时，是否拼接appkey
     * @return 是否写入成功
     */
    private static boolean putValueInternal(Context context, String fileName, String key, Object value,
                                            boolean withAppKey) {
        DeviceInfoUtil.log("SPUtils", "putValue: fileName: " + fileName + " key: " + key + " value: " + value + " withAppKey: "
                + withAppKey);
        SharedPreferences prefs;
        try {
            prefs = getPrefs(context, fileName, withAppKey);
            SharedPreferences.Editor edit = prefs.edit();
            // 判断对应的数据类型
            if (value == null) {
                // Putting a null String removes the key in SharedPreferences.
                edit.putString(key, null);
            } else if (value instanceof String) {
                edit.putString(key, (String) value);
            } else if (value instanceof Integer) {
                edit.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                edit.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                edit.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                edit.putLong(key, (Long) value);
            } else {
                // Any other type is stored in its toString form, so reading it back needs
                // getString.
                String saveValue = value.toString();
                edit.putString(key, saveValue);
            }
            // The public putValue overloads drop this boolean result.
            return edit.commit();
        } catch (Throwable e) {
            if (DeviceInfoUtil.shouldLog(ContextUtil2.getContext(), 3)) {
                QHStatAgent.onError(context, DeviceInfoUtil.stackTraceOf(e), "dcsdk");
            }
            DeviceInfoUtil.logError("SPUtils", "", e);
            return false;
        }
    }

    /**
     * 获取Long类型的值
     *
     * @param context       上下文
     * @param key           键值
     * @param defaultObject 默认的Obejct
     */
    public static Long getLong(Context context, String key, Long defaultObject) {
        // A null default is handled as in getBoolean: it fails to unbox, and null comes back.
        DeviceInfoUtil.log("SPUtils", "getString fileName: " + null + " context: " + context + " key: " + key + " default: "
                + defaultObject + " useAppKey:" + true);
        SharedPreferences prefs;
        try {
            prefs = getPrefs(context, null, true);
            return prefs.getLong(key, defaultObject);
        } catch (Throwable e) {
            if (DeviceInfoUtil.shouldLog(ContextUtil2.getContext(), 3)) {
                QHStatAgent.onError(context, DeviceInfoUtil.stackTraceOf(e), "dcsdk");
            }
            return defaultObject;
        }
    }

    /**
     * This method is synchronized on the class, like setUploadFlag and hasUploadFlag, so these
     * marker operations never run at the same time.
     */
    public synchronized static void clearUploadFlag(Context context) {
        removeValue(context, "KEY_SP_NEED_UPLOAD_IMMEDIATELY");
    }

    public synchronized static void setUploadFlag(Context context, String value) {
        putValue(context, "KEY_SP_NEED_UPLOAD_IMMEDIATELY", value);
    }

    // 文件名后拼接appkey
    private static String getFileName(Context context, String policyName) {
        String fullFileName;
        if (policyName == null) {
            fullFileName = "QH_SDK_UserData";
        } else {
            fullFileName = policyName;
        }
        // The app key is appended with no separator.
        return fullFileName + DeviceInfoUtil.getAppKey(context);
    }

    public synchronized static boolean hasUploadFlag(Context context) {
        // A missing key and an empty stored value both read as no flag, because the default is the
        // empty string.
        return !TextUtils.isEmpty(getString(context,
                "KEY_SP_NEED_UPLOAD_IMMEDIATELY", ""));
    }
}
