/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer;

import android.util.Log;

/** The SDK's tracker log. */
public class TrackLog {

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
