package com.qihoo.qpush.report.util;

import android.content.Context;

import com.qihoo.qpush.report.QHStatAgent;
import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.common.ReportUtils;

/** The push stats agent's helpers; most are the app stats agent's own (ReportUtils). */
public class CommonUtil {

    public static void log(String tag, String msg) {
        ReportUtils.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        ReportUtils.logDebug(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        ReportUtils.logErrorMessage(tag, msg);
    }

    public static void logError(String tag, String msg) {
        ReportUtils.logErrorMessage(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        ReportUtils.logError(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        ReportUtils.logError(tag, msg, t);
    }

    public static String getStackTrace(Throwable t) {
        return ReportUtils.getStackTraceString(t);
    }

    /** The key the agent's data is kept under: the app key. */
    public static String getStatKey(Context context) {
        return ReportUtils.getAppKey(context);
    }

    public static String getUid(Context context) {
        return getStatKey(context);
    }

    public static String getM2Value(Context context) {
        return ReportUtils.getM2(context);
    }

    /** The name a manual resume is recorded under: the app's package. */
    public static String getDefaultSessionId(Context context) {
        return context.getPackageName();
    }

    public static boolean isNetworkAvailable(Context context) {
        return ReportUtils.isNetworkAccessible(context);
    }

    public static boolean isFeedbackLevel(int level, int bit) {
        return ReportUtils.isFlagSet(level, bit);
    }

    /** 0 = batch uploads, 1 = upload each record at once. */
    public static int getReportPolicy(Context context) {
        return ReportUtils.getReportPolicy(context);
    }

    public static int getReportPolicyMode(Context context) {
        return getReportPolicy(context);
    }

    public static void resetReportPolicy(Context context) {
        PrefsReader.remove(context, "local_report_policy");
    }

    /** Records whether data is waiting for an upload; true starts one when the network is up. */
    public static void setReportFlag(Context context, boolean pending) {
        QHStatAgent.setUploadFailed(pending);
        if (pending && isNetworkAvailable(context)) {
            triggerUpload(context, true);
        }
    }

    public static void setReportFlag(Context context, Boolean pending) {
        setReportFlag(context, pending != null && pending.booleanValue());
    }

    public static void uploadNow(Context context, boolean now) {
        ReportUtils.startUpload(context, now);
    }

    public static void triggerUpload(Context context, boolean now) {
        ReportUtils.startUpload(context, now);
    }

    /** Milliseconds between uploads at the level. */
    public static long getUploadInterval(Context context, QHStatAgent.DataUploadLevel level) {
        return AgentContext.getReportInterval(context);
    }
}
