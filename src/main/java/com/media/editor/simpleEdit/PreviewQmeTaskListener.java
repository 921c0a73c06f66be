package com.media.editor.simpleEdit;

import com.media.editor.video.PlayerLayoutControler;

/**
 * On the engine's task thread, puts the freshly prepared preview back to its start.
 */
class PreviewQmeTaskListener implements Runnable {
    final Fragment_MultiJoint fragment;

    PreviewQmeTaskListener(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstanceSimple().seekTo(0L);
    }
}
