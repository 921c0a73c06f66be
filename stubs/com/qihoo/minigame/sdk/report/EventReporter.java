// Stand-in for the mini-game SDK's event reporter (com.qihoo.minigame.sdk.report; the SDK's stat
// server can't be reached here): events are written to the debug log.
package com.qihoo.minigame.sdk.report;

import com.qihoo.minigame.sdk.common.DisplayInfo;
import com.qihoo.minigame.sdk.util.DebugLog;

import java.util.HashMap;

public class EventReporter {

    public static void report(String event, HashMap<String, Object> params) {
        DebugLog.printStat(event, params == null ? "" : DisplayInfo.gson.toJson(params));
    }

    public static void onEvent(String event, HashMap<String, Object> params) {
        report(event, params);
    }

    public static void reportEvent(String event) {
        report(event, null);
    }
}
