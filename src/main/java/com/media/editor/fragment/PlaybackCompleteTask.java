package com.media.editor.fragment;

/**
 * The video beside the camera has played to its end: a running segment stops and no new one may
 * start.
 */
class PlaybackCompleteTask implements Runnable {
    final Fragment_Separate fragment;

    PlaybackCompleteTask(Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mIsRecording) {
            fragment.toggleRecording();
        }
        fragment.recordingComplete = true;
    }
}
