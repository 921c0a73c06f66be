/* Stand-in for the live cloud SDK's player log (com.qihoo.livecloud.utils.PlayerLogger); the SDK is native and not served. */
package com.qihoo.livecloud.utils;

import com.qihoo.livecloud.tools.Logger;

/** Player log; the three-argument forms name the player object the line is about. */
public class PlayerLogger {

    public static void v(String tag, String msg) {
        Logger.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void d(String tag, Object player, String msg) {
        Logger.d(tag, "[" + player + "] " + msg);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void i(String tag, Object player, String msg) {
        Logger.i(tag, "[" + player + "] " + msg);
    }

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
