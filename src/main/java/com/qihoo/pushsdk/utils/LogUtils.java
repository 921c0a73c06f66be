/*
 * Thin static wrappers over android.util.Log. String.valueOf makes a null message appear in the
 * log as the text "null".
 */
package com.qihoo.pushsdk.utils;

import android.util.Log;

/** The push SDK's log. */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
