package com.media.editor.simpleEdit;

import com.media.editor.video.PlayerLayoutControler;

/**
 * On the engine's task thread, puts the freshly prepared preview back to its start.
 */
class SplitScreenDeferredResetCallback implements Runnable {
    final Fragment_SplitScreen fragment;

    SplitScreenDeferredResetCallback(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().seekTo(0L);
    }
}
