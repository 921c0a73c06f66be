/*
 * Timer callback for the detail screen: while the player is playing it sends message 0 to the
 * fragment's handler, since a TimerTask runs on the Timer's own thread.
 */
package com.media.editor.mediarecorder;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final Fragment_Media_Record_Detail detailFragment;

    ProgressTimerTask(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void run() {
        try {
            if (detailFragment.mQhvcPlayer != null && detailFragment.mQhvcPlayer.isPlaying())
                detailFragment.handler.sendEmptyMessage(0);
            return;
        } catch (Exception exception) {
            // Catching here keeps an exception from ending the Timer's thread.
            exception.printStackTrace();
        }
    }
}
