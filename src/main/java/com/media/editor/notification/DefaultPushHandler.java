/*
 * Acts as the push callback that turns notification taps into screens. openVideoDetail logs an
 * app-open event unless tracking is disabled, then starts the video detail screen. openMain starts
 * the main screen with the payload. Incoming notification intents are handed to
 * NotificationReceiver, which is also the class getReceiverClass reports.
 */
package com.media.editor.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.NotificationReceiver;
import com.media.editor.helper.EventTracker;
import com.media.editor.push.PushCallback2;
import com.media.editor.video.VideoDetailActivity;

public class DefaultPushHandler implements PushCallback2 {

    @Override
    public void openVideoDetail(String param, Activity activity) {
        // A tracking failure is only printed, so it never stops the detail screen from opening.
        try {
            if (!MediaApplication.isTrackingDisabled()) {
                //  通知栏打开app
                EventTracker.onEvent(MediaApplication.getContext(),
                        "qhme_mini_project_open_app");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent action = new Intent(activity, VideoDetailActivity.class);
        // setFlags replaces rather than adds, so NEW_TASK is the only flag; the payload string
        // travels as the videoId extra.
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        action.putExtra("videoId", param);
        activity.startActivity(action);
    }

    @Override
    public void openMain(String param, Activity activity) {
        Intent action = new Intent(activity, MainActivity.class);
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The payload is passed unchanged as the extMessage extra.
        action.putExtra("extMessage", param);
        activity.startActivity(action);
    }

    @Override
    public void handleNotification(Context context, Intent extras) {
        // The target class passed here matches what getReceiverClass returns.
        NotificationReceiver.handleIntent(context, extras, NotificationReceiver.class);
    }

    @Override
    public Class<?> getReceiverClass() {
        return NotificationReceiver.class;
    }

    @Override
    public void init() {
        //  DO NOTHING
    }
}
