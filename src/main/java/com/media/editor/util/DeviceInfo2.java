/*
 * Collects identifiers for requests from several platform services. Most getters turn a missing
 * service or null value into an empty string, or 0 for getVersionCode, rather than returning null.
 * getIpAddress2 falls back from Wi-Fi to NetworkUtil, and getChannelId reads the stored market
 * preference. The last few methods forward to Build, ScreenUtil and ViewUtil.
 */
package com.media.editor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.media.editor.Course.ViewUtil;
import com.qihoo.sdk.report.QHStatAgent;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * Device and install identifiers sent with requests: m2, IMEI, Android id, MAC, IP, channel and
 * app version.
 */
public class DeviceInfo2 {

    /**
     * The m2 value comes from the statistics agent; a null result becomes an empty string.
     */
    public static String getM2(Context context) {
        String m2 = QHStatAgent.getM2(context);
        return m2 == null ? "" : m2;
    }

    /**
     * The annotation only silences lint. The permission is not checked here, so a
     * SecurityException, like any other failure, is caught and gives an empty string.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Another name for getImei.
     */
    public static String getDeviceId1(Context context) {
        return getImei(context);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Only a null result is mapped to an empty string here; no exception is caught.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** The Wi-Fi IPv4 address, else the first other IPv4 address of the device. */
    public static String getIpAddress2(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // A null connection info and a zero address, as with no Wi-Fi link, both skip to the
            // interface lookup.
            int ip = info == null ? 0 : info.getIpAddress();
            if (ip != 0) {
                // The int holds the first octet in its low byte, so it is read low byte first:
                // 0x0100A8C0 gives 192.168.0.1. Locale.US keeps the digits ASCII whatever the
                // default locale.
                return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
            }
        } catch (Exception ignored) {
            // fall through to the interfaces
        }
        // Also reached when the Wi-Fi lookup throws.
        return NetworkUtil.getIpAddress();
    }

    /** The channel the app was installed from (PreferenceUtil.MARKET_KEY), URL-encoded when encode. */
    public static String getChannelId(Context context, boolean encode) {
        // The stored value may be of any type: toString turns it into text, and null becomes an
        // empty string.
        Object value = PreferenceUtil.getPreference(context, PreferenceUtil.MARKET_KEY, "");
        String channel = value == null ? "" : value.toString();
        // Only a non-empty channel with encode set is encoded, so "a b" becomes "a+b". UTF-8 is
        // always supported, so the catch only returns the raw value.
        if (encode && !TextUtils.isEmpty(channel)) {
            try {
                return URLEncoder.encode(channel, "UTF-8");
            } catch (Exception ignored) {
                return channel;
            }
        }
        return channel;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns 0 when the package is not found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    /**
     * Passes millis to ViewUtil.vibrate as is.
     */
    public static void vibrate(int millis) {
        ViewUtil.vibrate(millis);
    }
}
