package com.qihoo.qmev3.debug;

import android.os.Looper;
import android.util.Log;

import com.qihoo.qmeengine.core.qmeengine;

/**
 * Debug aids of the engine glue (trace points, thread checks) and the engine's frame and time
 * conversions.
 */
public final class QmeDebugHelper {

    private static String tag = "QmeDebug";
    private static volatile boolean logEnabled;
    private static volatile long waitStart;

    private QmeDebugHelper() {
    }

    public static void logTag(String t) {
        if (t != null) {
            tag = t;
        }
    }

    public static void logFlag(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Logs, with the caller's stack, a call made off the UI thread. */
    public static void assertMainThread() {
        if (!isMainThread()) {
            Log.e(tag, "must run on the main thread, ran on " + Thread.currentThread().getName(), new Throwable());
        }
    }

    public static void checkThread() {
        assertMainThread();
    }

    /** Same thread check before the timeline is read or written. */
    public static void ensureReady() {
        assertMainThread();
    }

    /** Logs the calling method when logging is on, with the time since {@link #prepareWait()}. */
    public static void trace() {
        if (logEnabled) {
            Log.d(tag, caller() + (waitStart > 0 ? " +" + (System.currentTimeMillis() - waitStart) + "ms" : ""));
        }
    }

    public static void trace(int value) {
        if (logEnabled) {
            Log.d(tag, caller() + " " + value);
        }
    }

    public static void printTrace() {
        if (logEnabled) {
            Log.d(tag, "trace", new Throwable());
        }
    }

    public static void todo(String what) {
        if (logEnabled) {
            Log.w(tag, "todo: " + what + " at " + caller());
        }
    }

    /** Marks the start of a wait that later trace points measure from. */
    public static void prepareWait() {
        waitStart = System.currentTimeMillis();
    }

    public static void prepareMediaData(Object mediaData) {
        if (mediaData == null) {
            Log.e(tag, "media data missing at " + caller());
        }
        trace();
    }

    public static int frame_to_ms(int frame, double fps) {
        return qmeengine.frame_to_ms(frame, fps);
    }

    public static int ms_to_frame(int ms, double fps) {
        return qmeengine.ms_to_frame(ms, fps);
    }

    public static double speed_to_fps(double speed, double fps) {
        return qmeengine.speed_to_fps(speed, fps);
    }

    public static int frame_to_frame(int frame, double fps, double toFps) {
        return qmeengine.frame_to_frame(frame, fps, toFps);
    }

    private static String caller() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        StackTraceElement e = st.length > 2 ? st[2] : st[st.length - 1];
        return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
    }
}
