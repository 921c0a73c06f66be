/*
 * Timer task that, while the player is playing, adds 100 to sliderOffset on the timer thread and
 * sends message 0 so the seek bar is updated on the handler's thread.
 */
package com.media.editor.intercept;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    private final Fragment_Intercept fragment;

    ProgressTimerTask(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public void run() {
        // Exceptions are caught because an uncaught one would end the Timer's thread and cancel
        // all of its tasks.
        try {
            if (fragment.mQhvcPlayer != null && fragment.mQhvcPlayer.isPlaying()) {
                fragment.sliderOffset += 100L;
                fragment.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
