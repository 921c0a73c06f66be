/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.stats;

import android.util.Log;

/** The SDK's play statistics; there is no stats host here, a start is only logged. */
public class StatsReporter {

    public static void reportVideoStarted() {
        Log.d("StatsReporter", "video started");
    }
}
