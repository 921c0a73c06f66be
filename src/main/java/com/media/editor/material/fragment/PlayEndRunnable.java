package com.media.editor.material.fragment;

import com.media.editor.video.PlayerLayoutControler;

/**
 * Runs after the section loops back to its start: playback goes on.
 */
class PlayEndRunnable implements Runnable {

    PlayEndRunnable(FragmentDialogFocusChange dialog) {
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().start();
    }
}
