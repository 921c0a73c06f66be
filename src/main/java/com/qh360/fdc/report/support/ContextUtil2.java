package com.qh360.fdc.report.support;

import android.content.Context;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.SystemUtils;

/**
 * This agent's context and the server's settings, which it shares with the app's stats agent
 * (AgentContext).
 */
public class ContextUtil2 {

    /** Errors of the agent itself reported in this process (capped at 3). */
    public static int sdkErrorCount;
    /** Where the A/B tests are fetched from. */
    public static String betaUpdateTest = AgentContext.betaUpdateTest;

    private final Context context;

    private ContextUtil2(Context context) {
        this.context = context;
    }

    /** The settings as seen from context. */
    public static ContextUtil2 getInstance(Context context) {
        return new ContextUtil2(getContext(context));
    }

    /** Whether the server allows the feature (one bit of its switches). */
    public boolean hasPermission(int bit) {
        return AgentContext.getFlags(context).isEnabled(bit);
    }

    public static AgentContext.Flags getConfig(Context context) {
        return AgentContext.getFlags(context);
    }

    public static boolean shouldReport(Context context, String kind) {
        return AgentContext.shouldReport(context, kind);
    }

    public static void init(Context context) {
        AgentContext.init(context);
    }

    public static Context getContext() {
        return AgentContext.getContext();
    }

    public static Context getAppContext() {
        return AgentContext.getContext();
    }

    public static Context getContext(Context context) {
        return AgentContext.resolveContext(context);
    }

    public static Context getApplicationContext(Context context) {
        return AgentContext.resolveContext(context);
    }

    public static int getFlags() {
        return AgentContext.getConfigFlags();
    }

    public static int getReportFlags() {
        return AgentContext.getReportLevel();
    }

    public static String getSessionInfo() {
        return AgentContext.getRuntimeInfo();
    }

    public static String getTimeZone() {
        return SystemUtils.getTimeZone();
    }

    public static String getVersionName() {
        return SystemUtils.getVersionName();
    }

    /** How long the app may stay in the background before a new session starts (ms). */
    public static long getSessionContinueMillis(Context context) {
        return com.qihoo.sdk.report.common.PrefsReader.getLong(getContext(context), "cfg_session_continue", 30000L);
    }
}
