/*
 * Play control handed to the child tabs. Each call stores the tab's PlayStateListener in
 * Fragment_Music, sets pendingEnd, drives plController and then reports back through that
 * listener. setPlayerCallback starts playback, and onPause pauses it.
 */
package com.media.editor.material.audio.music_new;

class MusicPlayCallback implements MusicPlayListener {
    final Fragment_Music musicFragment;

    MusicPlayCallback(Fragment_Music musicFragment) {
        this.musicFragment = musicFragment;
    }

    @Override
    public void setPlayerCallback(boolean isFirstPlay, PlayStateListener playStateListener) {
        musicFragment.playbackListener = playStateListener;
        musicFragment.pendingEnd = true;

        // A first play prepares the preview and then plays from the current position with an end
        // of -1; a resumed play only restarts the controller.
        if (isFirstPlay) {
            if (musicFragment.plController != null) {
                musicFragment.plController.previewPrepare(-1);
            }
            if (musicFragment.plController != null) {
                musicFragment.plController.playFromTo(musicFragment.getCurrentPosition(), -1L);
            }
        } else {
            if (musicFragment.plController != null) {
                musicFragment.plController.dealStartPlay();
            }
        }
        // The listener hears onPlayStart even when plController is null, so the tab's state can
        // change with no controller call.
        if (musicFragment.playbackListener != null) {
            musicFragment.playbackListener.onPlayStart();
        }
    }

    @Override
    public void onPause(PlayStateListener playStateListener) {
        musicFragment.playbackListener = playStateListener;
        musicFragment.pendingEnd = true;
        if (musicFragment.plController != null) {
            musicFragment.plController.dealStartPause();
        }
        if (musicFragment.playbackListener != null) {
            musicFragment.playbackListener.onPlayPause();
        }
    }
}
