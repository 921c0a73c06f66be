/*
 * Starts playback on the shared PlayerLayoutControler instance each time it runs, independent of
 * the dialog's selection.
 */
package com.media.editor.material.fragment;

import com.media.editor.video.PlayerLayoutControler;

class FocusPlayRunnable implements Runnable {

    final FragmentFocusChange dialog;

    FocusPlayRunnable(FragmentFocusChange focusChange) {
        this.dialog = focusChange;
    }

    @Override
    public void run() {
        // 开始播放
        PlayerLayoutControler.getInstance().start();
    }
}
