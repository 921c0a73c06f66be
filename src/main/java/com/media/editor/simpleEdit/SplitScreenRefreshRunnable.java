package com.media.editor.simpleEdit;

import com.media.editor.video.PlayerLayoutControler;

/**
 * Reloads the preview with every cell and starts playing it.
 */
class SplitScreenRefreshRunnable implements Runnable {
    final Fragment_SplitScreen fragment;

    SplitScreenRefreshRunnable(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().refresh();
        this.fragment.startPlayback();
    }
}
