package com.media.editor.fragment;

import com.media.editor.video.PlayerLayoutControler;

/**
 * Stops the preview once the AI subtitle edits are confirmed.
 */
class AiSubtitleStopCallback implements Runnable {
    final Fragment_Edit fragment;

    AiSubtitleStopCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().pause();
    }
}
