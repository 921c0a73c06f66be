/*
 * Static wrapper around android.util.Log: i and d, and info which calls i, print only while the
 * debug flag is on, and both e methods always print. Messages go through String.valueOf, so a null
 * message logs as "null".
 */
package com.engine.logger;

import android.util.Log;

/**
 * The engine module's log: info and debug lines only while debugging is on, errors always.
 */
public final class EngineLogger {

    /**
     * Off by default; volatile, so a switch made on one thread is seen by loggers on others.
     */
    private static volatile boolean debugEnabled;

    private EngineLogger() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void i(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
