package com.media.editor.mediarecorder;

import android.content.Intent;

import com.media.editor.NotificationReceiver;

import java.util.TimerTask;

/**
 * One-second tick of the recording timer: hands the elapsed time to TimerReceiver and the float
 * window's handler, then counts the second.
 */
class TimerTick extends TimerTask {
    final FloatWindowService service;

    TimerTick(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Intent timerIntent = new Intent(service, TimerReceiver.class);
        NotificationReceiver.prepareIntent(service, timerIntent, TimerReceiver.class);
        timerIntent.putExtra("mMilliSecond", FloatWindowService.recordMillis);
        service.sendBroadcast(timerIntent);
        // MSG_START: show the time in the window.
        service.handler.sendEmptyMessage(0);
        FloatWindowService.recordMillis += 1000;
    }
}
