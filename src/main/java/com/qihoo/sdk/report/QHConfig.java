package com.qihoo.sdk.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.qihoo.sdk.report.abtest.ABTestListener;
import com.qihoo.sdk.report.common.ConnectivityProvider;
import com.qihoo.sdk.report.common.DefaultNetworkProvider;

/**
 * How the stats agent runs in this app: normal mode (events are sent, A/B tests are fetched
 * at init), with debug mode following the app's debuggable flag.
 */
public class QHConfig {

    private static final ConnectivityProvider networkProvider = new DefaultNetworkProvider();
    private static ABTestListener abTestListener;

    public static boolean isDebugMode(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isBetaVersion(Context context) {
        return isDebugMode(context);
    }

    /** Safe mode reads no device ids and sends nothing. */
    public static boolean isSafeModel(Context context) {
        return false;
    }

    /** Manual mode sends only when the app calls upload. */
    public static boolean isManualMode(Context context) {
        return false;
    }

    /** Recorder mode only stores. */
    public static boolean isRecorderMode() {
        return false;
    }

    /** The app carries no native crash library. */
    public static boolean isAutoCollectNativeCrash() {
        return false;
    }

    public static boolean isAutoInitABTest() {
        return true;
    }

    public static boolean isAdverActiveEnable() {
        return false;
    }

    /** Performance level 2 keeps going past failed sends. */
    public static boolean isPerformanceLevel(int level) {
        return false;
    }

    public static ABTestListener getABTestListener() {
        return abTestListener;
    }

    /** The prefix of the A/B test provider's authority; the app key follows it. */
    public static String getABTestAuthorities() {
        return "com.media.editor.abtest.";
    }

    public static ConnectivityProvider getNetworkProvider() {
        return networkProvider;
    }
}
