// Stand-in for the mini-game SDK's LogUtil (com.qihoo.minigame.sdk.util): prints a page's log line.
package com.qihoo.minigame.sdk.util;

import android.util.Log;

public class LogUtil {

    public static void printLog(String msg) {
        Log.i("minigame_web", String.valueOf(msg));
    }
}
