package com.qihoo.sdk.report.common;

import android.app.Activity;
import android.content.Context;

/**
 * The agent's process-wide state: the application context and the settings the server's config
 * answer sets (ConfigLoader stores them with PrefsReader; defaults apply until one arrives).
 */
public class AgentContext {

    private static Context context;

    /** Errors of the SDK itself reported so far in this process (capped by QHStatAgent). */
    public static int sdkErrorCount;
    /** Base address of the stats server. */
    public static String serverUrl = ReportUtils.serverBase();
    /** Where the A/B test part fetches the tests (an init extra "beta_update_test" may replace it). */
    public static String betaUpdateTest = serverUrl + "/stat/abtest";

    /** The bits of the server's switches: one bit a feature (e.g. 11 page events, 16 push events). */
    public static final class Flags {
        private final long bits;

        Flags(long bits) {
            this.bits = bits;
        }

        public boolean isEnabled(int bit) {
            return ReportUtils.isFlagSet(bits, bit);
        }
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    /** The application context of ctx; remembered as the agent's context when none is set yet. */
    public static Context resolveContext(Context ctx) {
        if (ctx == null) {
            return context;
        }
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (context == null) {
            context = app;
        }
        return app;
    }

    public static Context applicationContext(Context ctx) {
        return resolveContext(ctx);
    }

    public static Context getAppContext(Activity activity) {
        return resolveContext(activity);
    }

    public static void init(Context ctx) {
        setContext(ctx);
    }

    /** Reads the stored server settings; they are read again on each getter, so this only binds ctx. */
    public static void load(Context ctx) {
        setContext(ctx);
    }

    public static Flags getFlags(Context ctx) {
        return new Flags(PrefsReader.getLong(resolveContext(ctx), "cfg_flags", -1L));
    }

    /** Whether the server lets events of the given kind ("activity", ...) be reported. */
    public static boolean shouldReport(Context ctx, String kind) {
        return !"0".equals(PrefsReader.getString(resolveContext(ctx), "cfg_report_" + kind, "1"));
    }

    /** Bits choosing what the agent reports about itself (bit 2: its own errors). */
    public static int getReportLevel() {
        return (int) PrefsReader.getLong(context, "cfg_report_level", 0L);
    }

    public static int getLogLevel() {
        return (int) PrefsReader.getLong(context, "cfg_log_level", 0L);
    }

    public static int getConfigFlags() {
        return (int) PrefsReader.getLong(context, "cfg_config_flags", 0L);
    }

    /** Which upload protocols to try, one digit each (1 = HTTP POST). */
    public static String getProtocolFlags(Context ctx) {
        return PrefsReader.getString(resolveContext(ctx), "cfg_protocols", "1");
    }

    /** Milliseconds between uploads of stored data. */
    public static long getReportInterval(Context ctx) {
        return PrefsReader.getLong(resolveContext(ctx), "cfg_interval", 60000L);
    }

    public static long getSendCount(Context ctx, String appKey) {
        return PrefsReader.getLong(ctx, "send_count_" + appKey, 0L);
    }

    public static void setSendCount(Context ctx, long count, String appKey) {
        PrefsReader.putLong(ctx, "send_count_" + appKey, count);
    }

    /** The app version the agent runs in. */
    public static String getVersion() {
        return ReportUtils.getAppVersion(context);
    }

    /** Memory and thread counts at the time of an error. */
    public static String getRuntimeInfo() {
        Runtime rt = Runtime.getRuntime();
        return "mem=" + (rt.totalMemory() - rt.freeMemory()) + "/" + rt.maxMemory()
                + ",threads=" + Thread.activeCount();
    }
}
