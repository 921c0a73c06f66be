/*
 * Handles taps on the floating view owned by FloatWindowService, choosing what to do from the
 * recording state held in MediaFileStore. While recording, a tap either quits the service or
 * relaunches MainActivity with a stopRecording request. It then switches the notification to its
 * idle layout and broadcasts a zero timer value. While idle, a tap stops the float-window service,
 * stores the shown flag and record action in MediaFileStore and logs an analytics event. It then
 * hides the float view and opens MediaRecordScreenActivity in bar mode through a one-shot
 * PendingIntent.
 */
package com.media.editor.mediarecorder;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.NotificationReceiver;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class FloatWindowClickListener implements View.OnClickListener {
    final FloatWindowService service;

    FloatWindowClickListener(FloatWindowService floatWindowService) {
        this.service = floatWindowService;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while MediaFileStore reports busy.
        if (MediaFileStore.isBusy()) {
            return;
        }
        if (MediaFileStore.isRecording()) {
            // Quitting and relaunching MainActivity are alternatives; the notification and timer
            // updates below run in both cases.
            if(MediaFileStore.shouldQuitOnStop()){
                service.quit();
            }else {
                service.startActivity(new Intent(service, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("recordState", "stopRecording"));
            }
            // Passing false switches the notification to its idle layout; it does nothing until
            // showNotification has built the notification.
            NotificationController.getInstance().updateNotificationState(service, false);
            Intent timerIntent = new Intent(service, TimerReceiver.class);
            NotificationReceiver.prepareIntent(service, timerIntent, TimerReceiver.class);
            // prepareIntent runs before the extra is added, so the broadcast carries an
            // mMilliSecond value of 0.
            timerIntent.putExtra("mMilliSecond", 0);
            service.sendBroadcast(timerIntent);
        } else {
            service.stopService(new Intent(service, FloatWindowService.class));
            MediaFileStore.setFloatWindowShown(service, false);
            MediaFileStore.setRecordAction(2);
            try {
                // Analytics failures are only printed, so they never stop the float view from
                // being hidden below.
                if (!MediaApplication.isTrackingDisabled()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("openAudio", MediaFileStore.isAudioOpen() ? "1" : "0");
                    params.put("recordOriVer", !MediaFileStore.isRecordVertical() ? "0" : "1");
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_screen_record_floatWindow_success", params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            service.floatView.setVisibility(View.GONE);
            Intent intent = new Intent(service.getBaseContext(), MediaRecordScreenActivity.class);
            intent.putExtra("launchMode", MediaRecordScreenActivity.MODE_SHOW_BAR);
            try {
                // The PendingIntent is sent at once and then cancelled, so a later getActivity
                // call with request code 0 does not pick it up.
                PendingIntent pending = PendingIntent.getActivity(service, 0, intent, 0);
                pending.send();
                pending.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
