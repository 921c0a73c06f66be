package com.solradex.framework.util.tools;

import android.util.Log;

/**
 * Error log: the message parts are joined, the last argument is the cause.
 */
public class ZBLogUtil {

    public static void e(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        Throwable cause = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                cause = (Throwable) part;
            } else {
                sb.append(part);
            }
        }
        Log.e(tag, sb.toString(), cause);
    }
}
