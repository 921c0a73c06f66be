// Stand-in for the mini-game SDK's AppUtils2 (com.qihoo.minigame.sdk.util): main-thread handler,
// screen and unit helpers, and the host's channel and device facts.
package com.qihoo.minigame.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.qihoo.minigame.sdk.QihooMiniGameSdk;
import com.qihoo.minigame.sdk.webview.MetaDataHelper;
import com.qihoo.minigame.sdk.webview.cache.WebViewVersionStore;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;

public class AppUtils2 {

    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isUiThread() {
        return isMainThread();
    }

    public static boolean isLandscape() {
        return QihooMiniGameSdk.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Xiaodu smart screens play no video ads. */
    public static boolean isXiaoduDevice() {
        return "xiaodu".equalsIgnoreCase(Build.BRAND) || "xiaodu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int dp2px(float dp) {
        return (int) (dp * QihooMiniGameSdk.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    /** Rounds half up to the given number of decimal places. */
    public static double round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Device id: MD5 of the Android id. */
    public static String getM2(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannel() {
        return MetaDataHelper.getChannel(QihooMiniGameSdk.getContext());
    }

    public static String getChannelPkgName() {
        return QihooMiniGameSdk.getContext().getPackageName();
    }

    public static String getChannelVersion() {
        try {
            Context context = QihooMiniGameSdk.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWebViewVersion(Context context) {
        return WebViewVersionStore.getVersion(context);
    }
}
