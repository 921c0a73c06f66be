package com.media.editor.mediarecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Gets the recording time ("mMilliSecond") from the float window's timer, keeps it for the record
 * screen and shows it in the notification.
 */
public class TimerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long millis = intent.getLongExtra("mMilliSecond", intent.getIntExtra("mMilliSecond", 0));
        FloatWindowService.preferences.put("mMilliSecond", millis);
        NotificationController.getInstance().updateTime(millis);
    }
}
