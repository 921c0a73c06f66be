/*
 * Drives a three-step recording countdown. Each run decrements the activity's countDown, shows the
 * matching 3, 2 or 1 image with a pulse animation, and reposts countDownRunnable one second later.
 * Any other value updates the notification, hides the countdown layout, and starts
 * FloatWindowService with a start command plus width, height and bit rate. It then resets
 * countDown to 4 and finishes the activity.
 */
package com.media.editor.mediarecorder;

import android.content.Intent;
import android.view.View;

import com.engine.logger.LogChannels;
import com.media.editor.MediaApplication;
import com.media.editor.R;

class ScreenRecordCountdownTask implements Runnable {
    final MediaRecordScreenActivity activity;

    ScreenRecordCountdownTask(MediaRecordScreenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        MediaRecordScreenActivity mediaRecordScreenActivity = this.activity;
        // The decrement comes first: from 4, the first run shows 3, and after 1 the next run sees
        // 0 and takes the start branch.
        mediaRecordScreenActivity.countDown--;
        int width;
        int height;
        if (this.activity.countDown == 3) {
            this.activity.countDownImage.setImageResource(R.drawable.record_3);
            this.activity.playPulseAnimation(this.activity.countDownImage);
            this.activity.handler.postDelayed(this.activity.countDownRunnable, 1000);
        } else if (this.activity.countDown == 2) {
            this.activity.countDownImage.setImageResource(R.drawable.record_2);
            this.activity.playPulseAnimation(this.activity.countDownImage);
            this.activity.handler.postDelayed(this.activity.countDownRunnable, 1000);
        } else if (this.activity.countDown == 1) {
            this.activity.countDownImage.setImageResource(R.drawable.record_1);
            this.activity.playPulseAnimation(this.activity.countDownImage);
            this.activity.handler.postDelayed(this.activity.countDownRunnable, 1000);
        } else {
            NotificationController.getInstance().updateNotificationState(this.activity, true);
            this.activity.countDownLayout.setVisibility(View.GONE);
            // Clears any pending repost, so the countdown does not run again once recording
            // starts.
            this.activity.handler.removeCallbacks(this.activity.countDownRunnable);
            // Screen size index 0 becomes the width in portrait and the height otherwise; e.g. a
            // size of {1080, 2340} gives 1080x2340 in portrait and 2340x1080 otherwise.
            if (SlideHintListener.isPortraitRecord()) {
                width = SlideHintListener.getScreenSize(MediaApplication.getContext())[0];
            } else {
                width = SlideHintListener.getScreenSize(MediaApplication.getContext())[1];
            }
            if (SlideHintListener.isPortraitRecord()) {
                height = SlideHintListener.getScreenSize(MediaApplication.getContext())[1];
            } else {
                height = SlideHintListener.getScreenSize(MediaApplication.getContext())[0];
            }
            int i = SlideHintListener.getBitRate(this.activity);
            LogChannels.startService(MediaApplication.getContext(), new Intent(this.activity, FloatWindowService.class).putExtra("startOrStop", "start").putExtra("width", width).putExtra("height", height).putExtra("bit", i));
            // Reset to 4, so the next countdown run from this field again starts by showing 3.
            this.activity.countDown = 4;
            this.activity.finish();
        }
    }
}
