/*
 * Rewinds the shared player to 0. If the split-screen fragment is flagged as playing, it also
 * restarts playback and syncs the play state.
 */
package com.media.editor.simpleEdit;

import com.media.editor.video.PlayerLayoutControler;

class PlaybackResetTask implements Runnable {
    final Fragment_SplitScreen fragment;

    PlaybackResetTask(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().seekTo(0L);
        if (this.fragment.isPlaying) {
            this.fragment.startPlayback();
            this.fragment.syncPlayState();
        }
    }
}
