package com.qihoo.device;

import android.content.Context;

import com.qihoo.sdk.qhdeviceid.QHDevice;

/**
 * The device-id part's settings and its ids. The ids are those of QHDevice (the agent's device
 * ids); the server they are reported to is the stats server.
 */
public class DeviceConfig {

    public enum DeviceIdType {
        IMEI(20);

        final int value;

        DeviceIdType(int value) {
            this.value = value;
        }
    }

    public static boolean debug = false;
    public static String appKey;
    public static String serverUrl = System.getProperty("media.editor.api.base", "http://127.0.0.1:18080/")
            + "stat/device";
    public static int maxRetry = 3;

    /** Whether the app lets the part read what a permission guards; nothing is withheld here. */
    public static boolean isPermissionAllowed(String permission) {
        return true;
    }

    public static String getDeviceId(Context context, DeviceIdType type) {
        return QHDevice.getDeviceId(context, type.value);
    }

    /** The id of the given type (QHDevice's types). */
    public static String getDeviceInfo(Context context, int type) {
        return QHDevice.getDeviceId(context, type);
    }

    /** The id of the given type as last stored ("" when none). */
    public static String getStoredValue(Context context, int type) {
        return PrefsStore.getString(context, "id_" + type, "");
    }
}
