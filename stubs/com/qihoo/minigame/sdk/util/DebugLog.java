// Stand-in for the mini-game SDK's DebugLog (com.qihoo.minigame.sdk.util): logcat output while the
// SDK is in debug mode; errors always.
package com.qihoo.minigame.sdk.util;

import android.util.Log;

import com.qihoo.minigame.sdk.config.SdkConfig;

public class DebugLog {

    public static boolean isDebug() {
        return SdkConfig.isDebugMode;
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Detail lines (urls, parameters). */
    public static void printDetail(String tag, String msg) {
        d(tag, msg);
    }

    /** Statistics events. */
    public static void printStat(String tag, String msg) {
        d(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        printStat(tag, msg);
    }
}
