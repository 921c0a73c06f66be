/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

import android.util.Log;

/** The SDK's log, on android.util.Log; extra arguments are appended to the message. */
public class Logger {

    public static boolean LOG_ENABLE = true;
    public static boolean LOG_WRITE_FILE_LOG_ENABLE;

    private static String join(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return msg;
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    public static void v(String tag, String msg, Object... args) {
        if (LOG_ENABLE) Log.v(tag, join(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        if (LOG_ENABLE) Log.d(tag, join(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        if (LOG_ENABLE) Log.i(tag, join(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        if (LOG_ENABLE) Log.w(tag, join(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        if (LOG_ENABLE) Log.e(tag, join(msg, args));
    }

    /** Info into the log file with this id. */
    public static void iif(int logId, String tag, String msg, Object... args) {
        i(tag, msg, args);
    }

    /** Error into the log file with this id. */
    public static void ef(int logId, String tag, String msg, Object... args) {
        e(tag, msg, args);
    }

    /** At this level into the log file with this id. */
    public static void f(int level, int logId, String tag, String msg, Object... args) {
        if (LOG_ENABLE) Log.println(Math.max(Log.VERBOSE, Math.min(level, Log.ASSERT)), tag, join(msg, args));
    }
}
