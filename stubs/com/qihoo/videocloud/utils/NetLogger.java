/* Stand-in for the video cloud SDK's network log (com.qihoo.videocloud.utils.NetLogger); the SDK is native and not served. */
package com.qihoo.videocloud.utils;

import com.qihoo.livecloud.tools.Logger;

public class NetLogger {

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
