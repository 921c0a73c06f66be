/*
 * Main-looper handler that turns the delayed message 100 from OnlineTimeTask into the one-minute
 * timer and drops it once the activity is null or finishing.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimerHandler extends Handler {
    final WebMenuController owner;

    TimerHandler(WebMenuController controller, Looper looper) {
        super(looper);
        owner = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        if (msg.what == 100) {
            // 1分钟定时打点任务
            owner.scheduleOnlineTimer(1);
        }
    }
}
