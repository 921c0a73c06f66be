package com.media.editor.fragment;

import com.media.editor.xunfei.XunfeiAsrClient;

/**
 * A second into a subtitle recording: when no audio has reached speech recognition yet, the
 * recognition is stopped and the transfer error is shown.
 */
class RecordVoiceTimeoutRunnable implements Runnable {
    final Fragment_Record fragment;

    RecordVoiceTimeoutRunnable(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mIsRecording && fragment.subtitleEnabled && fragment.audioTimestamp == 0) {
            XunfeiAsrClient.getInstance().stop();
            fragment.showTransferError(false, false);
        }
    }
}
