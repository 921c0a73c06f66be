/*
 * Static logging helpers under the tag ABTest. Every method does nothing unless the shared enabled
 * flag is true, and as a static boolean it starts false.
 */
package com.qihoo.sdk.report.abtest;

import android.util.Log;

import java.util.Locale;

/**
 * ABTest 内部日志类
 */
public final class AbTestLog {
    /**
     * Process-wide switch that every logging method checks on each call.
     */
    public static boolean enabled;

    public static void logError(String text) {
        if (enabled) {
            Log.e("ABTest", text);
        }
    }

    public static void logErrorWithCause(String text, Throwable throwable) {
        if (enabled) {
            Log.e("ABTest", text, throwable);
        }
    }

    /**
     * Formats with the default locale only when args are given, so a format string with no args is
     * logged as is, even if it contains %. With a throwable, a pid/tid line is logged first.
     */
    public static void logDebugTrace(Throwable throwable, String format, Object... args) {
        if (!enabled)
            return;

        if (args.length > 0)
            format = String.format(Locale.getDefault(), format, args);
        if (throwable == null) {
            Log.d("ABTest", format);
        } else {
            String threadInfo = String.format(Locale.getDefault(),
                    "pid:%s,tid:%d", android.os.Process.myPid(),
                    Thread.currentThread().getId());
            Log.d("ABTest", threadInfo);
            Log.d("ABTest", format, throwable);
        }
    }

    public static void logWarning(String text) {
        if (enabled) {
            Log.w("ABTest", text);
        }
    }

    public static void logDebug(String text) {
        if (enabled) {
            Log.d("ABTest", text);
        }
    }

}
