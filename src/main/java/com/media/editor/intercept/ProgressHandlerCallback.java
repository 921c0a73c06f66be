/*
 * Handler callback for playback progress: message 0 copies sliderOffset into the seek bar, message
 * 1 resets the offset to 0 and drops every pending message and runnable on the handler.
 */
package com.media.editor.intercept;

import android.os.Handler;
import android.os.Message;

class ProgressHandlerCallback implements Handler.Callback {
    private final Fragment_Intercept fragment;

    ProgressHandlerCallback(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            if (fragment.mQhvcPlayer != null) {
                fragment.mediaSeekBar.setProgress((int) fragment.sliderOffset);
            }
        } else if (msg.what == 1) {
            fragment.sliderOffset = 0L;
            fragment.handler.removeCallbacksAndMessages(null);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
