package com.qh360.fdc.report.abtest;

import android.util.Log;

/** The A/B test part's log; debug lines only while enabled. */
public final class ABTestLog {

    static final String TAG = "QHABTest";
    public static boolean enabled;

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    /** A formatted debug line, with the stack of where when one is given. */
    public static void formatLog(Throwable where, String format, Object... args) {
        if (enabled) {
            Log.d(TAG, String.format(format, args), where);
        }
    }
}
