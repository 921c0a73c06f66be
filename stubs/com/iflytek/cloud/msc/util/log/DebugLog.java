// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot run here: only the
// members the app calls.
package com.iflytek.cloud.msc.util.log;

import android.util.Log;

/**
 * Debug logging of the speech SDK.
 */
public class DebugLog {
    private static final String TAG = "MscSpeechLog";

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }
}
