/*
 * Timer task that sends online-time events and shares timerCount, startTime and onlineTimer with
 * WebMenuController. Type 0 runs every 20 seconds; on its fourth tick it cancels itself and posts
 * message 100, so TimerHandler starts a type 1 task a minute later that reports every 60 seconds.
 * It runs on the Timer's own thread.
 */
package com.qihoo.minigame.sdk.webview.base;

import com.qihoo.minigame.sdk.common.DisplayInfo;
import com.qihoo.minigame.sdk.report.EventReporter;
import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.webview.game.GameWebViewActivity;

import java.util.HashMap;
import java.util.TimerTask;

class OnlineTimeTask extends TimerTask {
    final WebMenuController owner;
    final int intervalType;

    OnlineTimeTask(WebMenuController controller, int intervalType) {
        super();
        owner = controller;
        this.intervalType = intervalType;
    }

    @Override
    public void run() {
        // Only type 0 counts ticks; after the switch timerCount stays 0, so type 1 never takes the
        // baseline branch or switches again.
        if (intervalType == 0) {
            owner.timerCount++;
        }
        // The first tick fires with no delay and only sets the baseline, so type 0 reports at 20,
        // 40 and 60 seconds.
        if (owner.timerCount == 1) {
            // 记录第一次的时间作为基准
            owner.startTime = System.currentTimeMillis();
            return;
        }
        if (owner.activity.isFinishing()) {
            this.cancel();
            if (owner.onlineTimer != null) {
                owner.onlineTimer.cancel();
                owner.onlineTimer = null;
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", owner.uuid);
        if (intervalType == 1) {
            params.put("online_time", 60L);
        } else if (intervalType == 0) {
            params.put("online_time", 20L);
        }
        if (owner.activity instanceof GameWebViewActivity) {
            params.put("game_key", ((GameWebViewActivity) owner.activity.getActivity()).getGameKey());
            params.put("game_name", ((GameWebViewActivity) owner.activity.getActivity()).getGameName());
        }
        if (intervalType == 1) {
            DebugLog.logEvent("game_time", "1min = " + DisplayInfo.gson.toJson(params));
            EventReporter.onEvent("online_time_1m", params);
        } else if (intervalType == 0) {
            DebugLog.logEvent("game_time", "20s = " + DisplayInfo.gson.toJson(params));
            EventReporter.onEvent("online_time_20s", params);
        }
        // Resetting the baseline makes the exit report count only the time since the last periodic
        // report.
        owner.startTime = System.currentTimeMillis();
        // 触发切换
        if (owner.timerCount >= 4) {
            owner.timerCount = 0;
            this.cancel();
            if (owner.onlineTimer != null) {
                owner.onlineTimer.cancel();
                owner.onlineTimer = null;
            }
            // 开启1分钟定时任务 (1分钟后执行)
            owner.mHandler.sendEmptyMessageDelayed(100, 60000);
        }
    }
}
