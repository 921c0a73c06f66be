package com.media.editor.simpleEdit;

import com.media.editor.video.PlayerLayoutControler;

/**
 * Seeks again once the engine has taken the edited cell's range, so the preview shows the
 * cell's start frame.
 */
class SplitScreenSeekRunnable implements Runnable {
    final Fragment_SplitScreen fragment;
    final long startTime;

    SplitScreenSeekRunnable(final Fragment_SplitScreen fragment, final long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().seekTo(this.startTime);
    }
}
