package com.qihoo.qpush.report.util;

import android.content.Context;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.common.StorageUtils;

/** The push stats agent's context and settings (the server's, with defaults). */
public class GlobalConfig {

    /** Errors of the agent itself recorded in this process (capped at 3). */
    public static int sessionCount;

    public static void init(Context context) {
        AgentContext.init(context);
    }

    public static Context getAppContext() {
        return AgentContext.getContext();
    }

    /** The application context of context. */
    public static Context getSafeContext(Context context) {
        return AgentContext.resolveContext(context);
    }

    /** Milliseconds between background survival reports. */
    public static long getBgTimeInterval(Context context) {
        return PrefsReader.getLong(context, "cfg_bg_interval", 24 * 3600 * 1000L);
    }

    /** Bits of what the agent reports about itself (bit 2: its own errors). */
    public static int getFeedback(Context context) {
        return AgentContext.getReportLevel();
    }

    /** How long the report timer runs, in milliseconds. */
    public static long getReportTimerMaxTime(Context context) {
        return PrefsReader.getLong(context, "cfg_timer_max", 10 * 60 * 1000L);
    }

    public static String getLockFilePath(Context context, String name) {
        return StorageUtils.getStoragePath(context) + "qpush_" + name + ".lock";
    }
}
