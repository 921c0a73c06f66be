package com.qh360.fdc.report;

import android.content.Context;
import android.os.Bundle;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.common.PrefsReader;

/**
 * How this agent runs: as the app's stats agent (QHConfig), with manual and safe mode as last set
 * by the app's other processes (ActionReceiver).
 */
public class AgentConfig {

    public static boolean isManualMode(Context context) {
        return PrefsReader.getLong(context, "fdc_manual_mode", 0L) == 1L || QHConfig.isManualMode(context);
    }

    public static boolean isSafeModel(Context context) {
        return PrefsReader.getLong(context, "fdc_safe_mode", 0L) == 1L || QHConfig.isSafeModel(context);
    }

    public static void setDefaultManualModel(Context context, boolean on) {
        PrefsReader.putLong(context, "fdc_manual_mode", on ? 1L : 0L);
    }

    public static void setDefaultSafeModel(Context context, boolean on) {
        PrefsReader.putLong(context, "fdc_safe_mode", on ? 1L : 0L);
    }

    public static boolean isDebugMode(Context context) {
        return QHConfig.isDebugMode(context);
    }

    public static boolean isRecorderMode() {
        return QHConfig.isRecorderMode();
    }

    public static boolean isPerformanceLevel(int level) {
        return QHConfig.isPerformanceLevel(level);
    }

    public static boolean isAutoInitABTest() {
        return QHConfig.isAutoInitABTest();
    }

    public static boolean isAdverActiveEnable() {
        return QHConfig.isAdverActiveEnable();
    }

    /** Extras for the A/B test part; none are set. */
    public static Bundle getAbTestExtras() {
        return null;
    }

    public static String getABTestAuthorities() {
        return QHConfig.getABTestAuthorities();
    }
}
