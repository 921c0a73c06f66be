/*
 * Reports on the device's active network through the system ConnectivityManager. A missing
 * context, service or active network gives false rather than an exception.
 */
package com.solradex.wukongtv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * True only when an active network exists and reports itself connected. A network that is
     * still connecting counts as false.
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        NetworkInfo info = cm.getActiveNetworkInfo();

        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // All three checks must pass, so a device on mobile data gets false here even though
        // isConnected returns true.
        if (activeNetInfo != null && activeNetInfo.isConnected()
                && ConnectivityManager.TYPE_WIFI == activeNetInfo.getType()) {
            return true;
        }

        return false;
    }
}
