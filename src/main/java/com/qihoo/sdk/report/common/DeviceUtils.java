/*
 * Stateless helpers that turn system services and build fields into report values: carrier name,
 * network kind, OS release, version code and connectivity. Missing data yields an empty string, 0
 * or false rather than an error.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Device facts the agent and its A/B tests report.
 */
public class DeviceUtils {

    /** The carrier for a SIM operator code (MCC+MNC), or the code itself when unknown. */
    public static String getOperatorName(String operator) {
        if (operator == null || operator.isEmpty()) {
            return "";
        }
        // Codes are matched exactly as strings, so "46000" gives "CMCC", while any unlisted code
        // is returned unchanged.
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return operator;
        }
    }

    /** "WIFI", "MOBILE" or "" when offline. */
    public static String getNetworkType(Context context) {
        int type = ConfigKeys.networkType(context);
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "MOBILE"; -1 from
        // networkType gives "".
        return type < 0 ? "" : "MOBILE";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // A missing package or any lookup failure yields 0.
            return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The network must be connected, not just connecting, so a network still being set up
        // counts as unavailable.
        return info != null && info.isConnected();
    }
}
