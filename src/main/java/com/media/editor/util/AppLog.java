package com.media.editor.util;

import com.media.editor.Course.CourseLogger;

/**
 * Short log calls of the editor code; they write through CourseLogger, so only debuggable builds
 * print.
 */
public class AppLog {

    /** True when nothing is printed; callers skip building long messages then. */
    public static boolean logDisabled = !CourseLogger.debugEnabled;

    public static void i(String msg) {
        CourseLogger.i(msg);
    }

    public static void i(String tag, String msg) {
        CourseLogger.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        CourseLogger.d(tag, msg);
    }

    public static void e(String msg) {
        CourseLogger.e(msg);
    }

    public static void e(String tag, String msg) {
        CourseLogger.e(tag, msg);
    }
}
