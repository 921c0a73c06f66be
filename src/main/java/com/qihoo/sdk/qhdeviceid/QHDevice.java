package com.qihoo.sdk.qhdeviceid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device ids the stats agent reports. Once made, an id is kept in the device-id cache file
 * (CacheFileUtils), so it stays the same across runs; a change of that file clears what this
 * process holds.
 */
public class QHDevice {

    /** The folder of the shared cache on external storage. */
    public static String externalDirName = ".dc_cache";
    static boolean debugEnabled = false;

    private static final Map<Integer, String> ids = new ConcurrentHashMap<Integer, String>();

    public enum DataType {

        IMEI(20), AndroidID(1), SerialNo(2), M2(21);

        private final int value;

        DataType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static String getDeviceId(Context context, DataType type) {
        return getDeviceId(context, type.getValue());
    }

    /** The id of the given type (DataType values; 24 is the m2 of the device as well). */
    public static String getDeviceId(Context context, int type) {
        if (type == 24) {
            type = DataType.M2.getValue();
        }
        String id = ids.get(type);
        if (id != null) {
            return id;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String key = "id_" + type;
        id = CacheFileUtils.getCachedStringOrDefault(app, key, null);
        if (TextUtils.isEmpty(id)) {
            id = make(app, type);
            CacheFileUtils.putCached(app, key, id);
        }
        ids.put(type, id);
        return id;
    }

    /** The cache file was rewritten (by this or another app): read the ids from it again. */
    static void onCacheFileChanged(Context context) {
        ids.clear();
    }

    private static String make(Context context, int type) {
        if (type == DataType.AndroidID.getValue()) {
            String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return aid == null ? "" : aid;
        }
        if (type == DataType.SerialNo.getValue()) {
            return Build.SERIAL == null ? "" : Build.SERIAL;
        }
        if (type == DataType.M2.getValue()) {
            return md5(getDeviceId(context, DataType.IMEI) + getDeviceId(context, DataType.AndroidID)
                    + getDeviceId(context, DataType.SerialNo));
        }
        // IMEI: the app holds no phone-state permission, so none is read.
        return "";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
