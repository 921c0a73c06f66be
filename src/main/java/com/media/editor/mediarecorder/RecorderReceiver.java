package com.media.editor.mediarecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.editor.MainActivity;

/**
 * Buttons of the recording notification: extra "notification" 1 is the start/stop switch, 2 the
 * folder button.
 */
public class RecorderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int button = intent.getIntExtra("notification", 0);
        NotificationController.getInstance().collapseStatusBar(context);
        if (button == 1 && MediaFileStore.isRecording()) {
            context.startService(new Intent(context, FloatWindowService.class).putExtra("startOrStop", "quit"));
            NotificationController.getInstance().updateNotificationState(context, false);
        } else if (button == 1 || button == 2) {
            // Starting needs the capture grant and the folder lives in the app: both open it.
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
