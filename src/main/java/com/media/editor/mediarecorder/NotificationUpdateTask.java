/*
 * Writes the formatted recording time into the controller's remote views, then posts the
 * controller's notification again under id 100. Reposting under the same id replaces the
 * notification that is already shown, and a failure to notify is only logged.
 */
package com.media.editor.mediarecorder;

import com.media.editor.R;
import com.media.editor.util.TimeFormatUtil;

/**
 * Shows the recording time in the notification; runs on the main looper.
 */
class NotificationUpdateTask implements Runnable {
    final NotificationController controller;
    final long time;

    NotificationUpdateTask(NotificationController controller, long time) {
        this.controller = controller;
        this.time = time;
    }

    @Override
    public void run() {
        controller.remoteViews.setTextViewText(R.id.recorder_notification_time_tv, TimeFormatUtil.formatMillis(time));
        try {
            controller.notificationManager.notify(100, controller.getNotification());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
