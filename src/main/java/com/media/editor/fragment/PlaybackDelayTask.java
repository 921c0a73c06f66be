package com.media.editor.fragment;

/**
 * Shortly after the video ended, the recorded segments are combined to finish the take.
 */
class PlaybackDelayTask implements Runnable {
    final Fragment_Separate fragment;

    PlaybackDelayTask(Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.stopForSegment();
        }
    }
}
