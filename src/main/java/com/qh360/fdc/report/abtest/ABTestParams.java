/*
 * Builds two attribute maps, one of common identity and environment values and one of device and
 * app values, for the A/B test code to send. Both maps are static HashMaps shared by every caller.
 * Each call overwrites its keys in place and returns that same instance. Any key a call does not
 * write keeps the value from an earlier call unless the call removes it. getCommonParams reads
 * telephony, locale, network, the package name, the config's channel and user, and the stored test
 * list for appKey. getDeviceParams adds OS, language, screen, app version and timing values.
 */
package com.qh360.fdc.report.abtest;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qh360.fdc.qhdeviceid.QHDevice;
import com.qh360.fdc.report.AgentConfig;
import com.qh360.fdc.report.support.ContextUtil2;
import com.qh360.fdc.report.support.DeviceInfoUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class ABTestParams {
    /**
     * Returned directly rather than copied, so a map a caller already holds changes on the next
     * call.
     */
    private static Map<String, Object> commonParams = new HashMap();
    private static Map<String, Object> deviceParams = new HashMap();

    public static Map<String, Object> getCommonParams(Context context, ABTestConfig config, String appKey) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null when the telephony service is unavailable; the operator lookup below then gets
        // null.
        String simOperator = telephonyManager == null?null:telephonyManager.getSimOperator();
        boolean safeMode = AgentConfig.isSafeModel(context);
        // Device identifiers are added only outside safe mode; in safe mode entries added by an
        // earlier call are removed.
        if(!safeMode) {
            commonParams.put("m1", QHDevice.getDeviceIdByType(context, QHDevice.DataType.IMEI));
        } else {
            commonParams.remove("m1");
            commonParams.remove("m2");
            commonParams.remove("aid");
            commonParams.remove("sid");
        }

        if(!safeMode) {
            commonParams.put("m2", QHDevice.getDeviceIdByType(context, QHDevice.DataType.M2));
        }

        if(!safeMode) {
            commonParams.put("aid", QHDevice.getDeviceIdByType(context, QHDevice.DataType.AndroidID));
        }

        if(!safeMode) {
            commonParams.put("sid", QHDevice.getDeviceIdByType(context, QHDevice.DataType.SerialNo));
        }

        commonParams.put("bo", Build.BOARD);
        commonParams.put("op", DeviceInfoUtil.getOperatorName(simOperator));
        commonParams.put("co", Locale.getDefault().getCountry());
        commonParams.put("ne", DeviceInfoUtil.getNetworkType(context));
        commonParams.put("mf", Build.MANUFACTURER);
        commonParams.put("pa", context.getPackageName());
        commonParams.put("tz", ContextUtil2.getTimeZone());
        commonParams.put("ch", config.channel);
        commonParams.put("u", config.user);
        // An empty default means nothing is stored yet; the key is then removed so a list from an
        // earlier call is not sent again.
        String testList = ABTestPrefs.getString(context, appKey, "join_abtest_testList", "");
        if(!TextUtils.isEmpty(testList)) {
            commonParams.put("testList", testList);
        } else {
            commonParams.remove("testList");
        }

        return commonParams;
    }

    public static Map<String, Object> getDeviceParams(Context context, String appKey) {
        deviceParams.put("sv", "2.17.0_1aaf24f5");
        deviceParams.put("os", "android");
        deviceParams.put("ov", DeviceInfoUtil.getOsVersion());
        deviceParams.put("la", Locale.getDefault().getLanguage());
        // A zero dimension means the screen size is unknown: the key is left unwritten, and any
        // value set by an earlier call stays in the shared map.
        if(ScreenInfo.screenHeight != 0) {
            deviceParams.put("dh", Integer.valueOf(ScreenInfo.screenHeight));
        }

        if(ScreenInfo.screenWidth != 0) {
            deviceParams.put("dw", Integer.valueOf(ScreenInfo.screenWidth));
        }

        deviceParams.put("vn", ContextUtil2.getVersionName());
        deviceParams.put("vc", DeviceInfoUtil.getVersionCode(context));
        commonParams.put("br", Build.BRAND);
        deviceParams.put("mo", Build.MODEL);
        // Only a positive stored value is sent; the 0 default means no value has been stored.
        long lnt = ABTestPrefs.getLong(context, appKey, "lnt", 0L);
        if(lnt > 0L) {
            deviceParams.put("lnt", Long.valueOf(lnt));
        }

        if(ScreenInfo.screenHeight != 0 && ScreenInfo.screenWidth != 0) {
            // Pixel diagonal divided by dots per inch (density times 160) gives inches, e.g.
            // 1080x1920 at density 3.0 gives sqrt(1080²+1920²) ≈ 2203 px, and 2203 / 480 ≈ 4.6
            // inches, so "android-phone".
            double diagonalInches = Math.sqrt(Math.pow((double)ScreenInfo.screenWidth, 2.0D) + Math.pow((double)ScreenInfo.screenHeight, 2.0D)) / (double)(160.0F * ScreenInfo.density);
            String deviceType;
            // Under 2 inches is "others", 2 to 6 inclusive is "phone", and above 6 is "pad".
            if(diagonalInches < 2.0D) {
                deviceType = "android-others";
            } else if(diagonalInches >= 2.0D && diagonalInches <= 6.0D) {
                deviceType = "android-phone";
            } else {
                deviceType = "android-pad";
            }

            deviceParams.put("dt", deviceType);
        }

        return deviceParams;
    }
}
