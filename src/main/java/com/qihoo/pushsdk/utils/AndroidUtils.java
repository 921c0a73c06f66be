/*
 * Static helpers that read facts about the current process, the app manifest, the device and the
 * network from Android services and the device-id library. Several of them return a fallback
 * (null, "", 0 or -1) instead of throwing when a context or service is missing.
 * getCurrentProcessName depends on AppContext having been set beforehand.
 */
package com.qihoo.pushsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;

import com.qihoo.manufacturer.PushManufactureManager;
import com.qihoo.sdk.qhdeviceid.QHDevice;

import java.util.List;

/** Device and app facts the push SDK sends with its bind. */
public class AndroidUtils {

    public static String getCurrentProcessName() {
        Context ctx = AppContext.getContext();
        if (ctx == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // The running process whose pid matches this one gives the name, such as the
                // package name plus a colon suffix for a secondary process.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Used when the process list is null or has no match, since the main process is named
        // after the package.
        return ctx.getPackageName();
    }

    /** The manifest meta-data value of key, "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Values pass through String.valueOf, so integer meta-data 5 gives "5". Any failure,
            // such as a missing package, also gives "".
            return value == null ? "" : String.valueOf(value);
        } catch (Throwable e) {
            return "";
        }
    }

    /** The device's m2 id (as the stats agent reports it). */
    public static String getDeviceM2(Context context) {
        return QHDevice.getDeviceId(context, QHDevice.DataType.M2);
    }

    /** The phone maker's push SDK version; 0 when the device has none. */
    public static int getManufactureSdkVersionCode(Context context) {
        return 0;
    }

    public static boolean isSupportManufacturerPushService(Context context) {
        // True only when the manufacturer manager returns a manufacturer for this device.
        return context != null && PushManufactureManager.getInstance().getPushManufacturer(context) != null;
    }

    public static String getDeviceInfo() {
        // Example: maker "Acme", model "X1" and SDK 30 give "Acme|X1|30".
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT;
    }

    /** -1 offline, 1 Wi-Fi, 0 mobile. */
    public static int getDetailNetworkTypeCode(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Any connected network type other than Wi-Fi, such as Ethernet, is reported as 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
