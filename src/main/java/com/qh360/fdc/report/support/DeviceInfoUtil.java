/*
 * Forwards logging, device and app queries, tag and property storage and upload control to the app
 * stats agent's helpers, so this agent reaches them through one class that holds no state. Many
 * methods are aliases with the same target. log, logDebug and logInfo(tag, msg) all call
 * ReportUtils.logDebug, and logInfo with a Throwable, logDebugWithError and warn all call
 * logDebugWithCause. The three stack-trace methods make the same call. Only a few methods do their
 * own work: reading the connectivity service, reading the per-uid TrafficStats counters, building
 * an action suffix from ContextUtil2's shared context, sending a tag broadcast, and writing the
 * pending-session flag through PrefsReader.
 */
package com.qh360.fdc.report.support;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Process;

import com.qihoo.sdk.qhdeviceid.QHDevice;
import com.qihoo.sdk.report.common.DeviceUtils;
import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.common.ReportUtils;

import java.io.Closeable;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * This agent's helpers; most are the app stats agent's own (ReportUtils, DeviceUtils, QHDevice).
 */
public class DeviceInfoUtil {

    // ---- log ----

    public static void log(String tag, String msg) {
        // log writes at debug level, the same as logDebug; there is no separate level for it.
        ReportUtils.logDebug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        ReportUtils.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        ReportUtils.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg, Throwable t) {
        ReportUtils.logDebugWithCause(tag, msg, t);
    }

    public static void logDebugWithError(String tag, String msg, Throwable t) {
        ReportUtils.logDebugWithCause(tag, msg, t);
    }

    public static void warn(String tag, String msg, Throwable t) {
        ReportUtils.logDebugWithCause(tag, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        ReportUtils.logError(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        ReportUtils.logError(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        ReportUtils.logErrorMessage(tag, msg);
    }

    public static void logErrorMessage(String tag, String msg) {
        ReportUtils.logErrorMessage(tag, msg);
    }

    /** Whether the server asks for the agent's own reports of the kind (one bit). */
    public static boolean shouldLog(Context context, int bit) {
        // The context is not read; the bit is tested against the process-wide report flags held by
        // ContextUtil2, so every context gives the same answer.
        return ReportUtils.isFlagSet(ContextUtil2.getReportFlags(), bit);
    }

    public static String getStackTrace(Throwable t) {
        return ReportUtils.getStackTraceString(t);
    }

    public static String getStackTraceString(Throwable t) {
        return ReportUtils.getStackTraceString(t);
    }

    public static String stackTraceOf(Throwable t) {
        return ReportUtils.getStackTraceString(t);
    }

    /**
     * Takes a long so that int flag values, such as getReportFlags' result, widen into it.
     */
    public static boolean isFlagSet(long flags, int bit) {
        return ReportUtils.isFlagSet(flags, bit);
    }

    public static void closeQuietly(Closeable c) {
        ReportUtils.closeQuietly(c);
    }

    public static void closeStream(Closeable c) {
        ReportUtils.closeQuietly(c);
    }

    // ---- app and device ----

    public static String getAppKey(Context context) {
        return ReportUtils.getAppKey(context);
    }

    /** The key this agent's stores are kept under: the app key. */
    public static String getStoreKey(Context context) {
        // Returns the same value as getAppKey and getAbTestKey, so the stores and the A/B tests
        // share one key.
        return getAppKey(context);
    }

    /** The key of the app's A/B tests: the app key. */
    public static String getAbTestKey(Context context) {
        return getAppKey(context);
    }

    public static String getVersionName(Context context) {
        return ReportUtils.getAppVersion(context);
    }

    public static int getVersionCode(Context context) {
        return DeviceUtils.getVersionCode(context);
    }

    public static String getOsVersion() {
        return DeviceUtils.getOsVersion();
    }

    public static String getOperatorName(String operator) {
        return DeviceUtils.getOperatorName(operator);
    }

    /** -1 offline, else the ConnectivityManager type. */
    public static int getNetworkType(Context context) {
        // getSystemService may return null, so cm is checked before it is used.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as offline. For example, Wi-Fi that is
        // still connecting gives -1, and connected Wi-Fi gives ConnectivityManager.TYPE_WIFI (1).
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return DeviceUtils.isNetworkAvailable(context);
    }

    public static String getM2(Context context) {
        return ReportUtils.getM2(context);
    }

    public static String getDeviceId(Context context) {
        // Always asks QHDevice for the Android ID type, whatever other id types it can supply.
        return QHDevice.getDeviceId(context, QHDevice.DataType.AndroidID);
    }

    public static String getProcessName(int pid) {
        return ReportUtils.getProcessName(pid);
    }

    public static String getCurrentActivityName(Context context) {
        return ReportUtils.getCurrentActivityName(context);
    }

    /** Bytes received ("rx") and sent ("tx") by this app. */
    public static HashMap<String, Long> getTrafficStats(Context context) {
        HashMap<String, Long> map = new HashMap<String, Long>();
        // The counts cover every process running under this app's uid since boot; where the device
        // does not support them, TrafficStats.UNSUPPORTED (-1) is stored as it is.
        map.put("rx", TrafficStats.getUidRxBytes(Process.myUid()));
        map.put("tx", TrafficStats.getUidTxBytes(Process.myUid()));
        return map;
    }

    // ---- tags, properties, sessions ----

    public static void saveExtraTag(Context context, String value, int index) {
        ReportUtils.saveExtraTag(context, value, index);
    }

    public static void saveTags(Context context, String tags) {
        ReportUtils.saveTags(context, tags);
    }

    public static void setTag(Context context, String tags) {
        // A single tags string goes to slot 0 of "tags" through saveTag; saveTags above uses a
        // different ReportUtils call.
        ReportUtils.saveTag(context, "tags", 0, tags);
    }

    public static void setExtTag(Context context, String tag, int index) {
        // Extra tags go under "extra_tag" at the caller's index, so each index keeps its own
        // value.
        ReportUtils.saveTag(context, "extra_tag", index, tag);
    }

    public static void saveSuperProperties(Context context, JSONObject props, boolean once) {
        ReportUtils.saveSuperProperties(context, props, once);
    }

    /** The app-wide part of this agent's broadcast actions: the package. */
    public static String getActionSuffix() {
        Context ctx = ContextUtil2.getContext();
        // Before ContextUtil2 has a context, this returns "", so an action built then carries no
        // package name.
        return ctx == null ? "" : ctx.getPackageName();
    }

    /** Tells the agent in the app's other processes about a tag (by broadcast). */
    public static void sendTagBroadcast(Context context, String action, int index, String value) {
        Intent intent = new Intent(action);
        // setPackage keeps delivery to receivers in this app's package, which includes its other
        // processes.
        intent.setPackage(context.getPackageName());
        intent.putExtra("value", value);
        // The receiver must read the index under "key" as an int and the tag under "value" as a
        // String.
        intent.putExtra("key", index);
        context.sendBroadcast(intent);
    }

    /** Whether the last session's data still waits for upload. */
    public static void setSessionFlag(Context context, boolean pending) {
        // The flag is stored as the long 1 or 0, not as a boolean.
        PrefsReader.putLong(context, "fdc_session_pending", pending ? 1L : 0L);
    }

    // ---- upload ----

    public static int getReportPolicy(Context context) {
        return ReportUtils.getReportPolicy(context);
    }

    public static void applyRealtimePolicy(Context context) {
        ReportUtils.switchToRealtimeReport(context);
    }

    public static void startUpload(Context context, boolean now) {
        ReportUtils.startUpload(context, now);
    }

    public static void uploadData(Context context, boolean now) {
        // Same call as startUpload.
        ReportUtils.startUpload(context, now);
    }
}
