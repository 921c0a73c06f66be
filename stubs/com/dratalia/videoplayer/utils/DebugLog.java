/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.utils;

import android.util.Log;

public class DebugLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
