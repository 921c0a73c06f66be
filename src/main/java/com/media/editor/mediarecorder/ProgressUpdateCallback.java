package com.media.editor.mediarecorder;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 from ProgressTimerTask: moves the seek bar to the player's position (the bar's max is
 * the duration, so both are in milliseconds).
 */
class ProgressUpdateCallback implements Handler.Callback {
    final Fragment_Media_Record_Detail detailFragment;

    ProgressUpdateCallback(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0 && detailFragment.mQhvcPlayer != null && detailFragment.seekBar != null) {
            detailFragment.seekBar.setProgress(detailFragment.mQhvcPlayer.getCurrentPosition());
            return true;
        }
        return false;
    }
}
