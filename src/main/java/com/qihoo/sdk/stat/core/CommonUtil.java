package com.qihoo.sdk.stat.core;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import com.qihoo.sdk.qhdeviceid.QHDevice;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.DeviceUtils;
import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.stat.location.LocationInfo;

import java.security.MessageDigest;

/**
 * The stat core's helpers; most are the stats agent's own (ReportUtils, DeviceUtils, QHDevice).
 */
class CommonUtil {

    static void initialize(Context context) {
        AgentContext.init(context);
    }

    static void log(String tag, String msg) {
        ReportUtils.logDebug(tag, msg);
    }

    static void logError(String tag, String msg) {
        ReportUtils.logErrorMessage(tag, msg);
    }

    static void logException(String tag, String msg, Throwable t) {
        ReportUtils.logError(tag, msg, t);
    }

    static String getStackTrace(Throwable t) {
        return ReportUtils.getStackTraceString(t);
    }

    /** A setting of the server's config (see ConfigManager), def when none came. */
    static long getLongConfig(Context context, String key, long def) {
        return PrefsReader.getLong(context, "cfg_" + key, def);
    }

    static boolean hasFlag(long flags, int bit) {
        return ReportUtils.isFlagSet(flags, bit);
    }

    static String getAppKey(Context context) {
        return ReportUtils.getAppKey(context);
    }

    static String getAppVersion(Context context) {
        return ReportUtils.getAppVersion(context);
    }

    static int getVersionCode(Context context) {
        return DeviceUtils.getVersionCode(context);
    }

    static String getChannel(Context context) {
        return ReportUtils.getChannel(context);
    }

    /** MD5 of text. */
    static byte[] hashBytes(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** Base64 bytes as a file name: '/' and '+' swapped for '_' and '-', padding dropped. */
    static String toSafeName(byte[] base64) {
        return new String(base64).replace('/', '_').replace('+', '-').replace("=", "").trim();
    }

    /** Free bytes in the app's files folder. */
    static long getAvailableStorage(Context context) {
        try {
            StatFs fs = new StatFs(context.getFilesDir().getAbsolutePath());
            return fs.getAvailableBytes();
        } catch (Throwable e) {
            return 0L;
        }
    }

    /** Versions of the app, the agent and the system, for error reports. */
    static String getExtraInfoString(Context context) {
        return "av=" + getAppVersion(context) + ";sv=" + QHStatAgent.sdkVersion + ";os=" + Build.VERSION.SDK_INT;
    }

    /** Seconds since the epoch. */
    static long getTimeStamp() {
        return System.currentTimeMillis() / 1000L;
    }

    /** No MAC address is read here. */
    static String getMacAddress() {
        return "";
    }

    static String getMacAddressSecure(Context context) {
        return "";
    }

    static String getOsVersion() {
        return DeviceUtils.getOsVersion();
    }

    /** The device's m2 id. */
    static String getDeviceIdFile(Context context) {
        return QHDevice.getDeviceId(context, QHDevice.DataType.M2);
    }

    static String getAaid(Context context) {
        return ReportUtils.getAaid();
    }

    static String getBaseId(Context context) {
        return QHDevice.getDeviceId(context, QHDevice.DataType.AndroidID);
    }

    static String getCpuType() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    static String getOperatorName(String operator) {
        return DeviceUtils.getOperatorName(operator);
    }

    static String getNetworkType(Context context) {
        return DeviceUtils.getNetworkType(context);
    }

    static String getNetworkState(Context context) {
        return DeviceUtils.isNetworkAvailable(context) ? DeviceUtils.getNetworkType(context) : "";
    }

    /** No location is read here: none. */
    static LocationInfo getLocationInfo(Context context) {
        return null;
    }

    /** Where the A/B case came from: the stored source, null when none. */
    static String getAbSource(Context context) {
        return PrefsReader.getString(context, "AbTestSource", null);
    }
}
