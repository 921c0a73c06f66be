package com.media.editor.fragment;

/**
 * Shortly after a clip has started: switches the screen to its recording look.
 */
class RecordStartRunnable implements Runnable {
    final Fragment_Record fragment;

    RecordStartRunnable(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mIsRecording) {
            fragment.resetRecordingUi();
        }
    }
}
