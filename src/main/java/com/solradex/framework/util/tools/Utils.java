package com.solradex.framework.util.tools;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Device and app facts sent with the account and web requests.
 */
public class Utils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** The device id the servers know this install by: MD5 of the Android id. */
    public static String getM2(Context context) {
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MD5Util.md5LowerCase(androidId == null ? "" : androidId);
    }

    public static String getVersionName() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNo() {
        return Build.SERIAL;
    }

    /** Apps may not read the IMEI; the answer is empty. */
    public static String getImei(Context context) {
        return "";
    }

    /** True for an 11-digit mainland mobile number. */
    public static boolean isNameMatchMobilePattern(String name) {
        return !TextUtils.isEmpty(name) && MOBILE.matcher(name).matches();
    }
}
