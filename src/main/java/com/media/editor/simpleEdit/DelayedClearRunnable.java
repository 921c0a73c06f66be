package com.media.editor.simpleEdit;

import com.media.editor.video.PlayerLayoutControler;

/**
 * Shows the preview again without the cleared watermark, from the start.
 */
class DelayedClearRunnable implements Runnable {
    final Fragment_MultiJoint fragment;

    DelayedClearRunnable(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstanceSimple().seekTo(0L);
    }
}
