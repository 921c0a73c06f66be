/*
 * Receives play state changes for the local tab: a start is forwarded to startPlay, while a pause
 * or stop marks the playing item as paused and releases the player.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;

class LocalPlayStateListener implements PlayStateListener {

    final Fragment_Music_Local localFragment;

    LocalPlayStateListener(Fragment_Music_Local localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public void onPlayStart() {
        localFragment.startPlay();
    }

    @Override
    public void onPlayPause() {
        if (localFragment.playingBean != null) {
            localFragment.playingBean.state = PlayState.pause;
        }
        // releasePlayer runs even with no playing item, so the player is freed in every case.
        localFragment.releasePlayer();
    }

    @Override
    public void onPlayStop() {
        if (localFragment.playingBean != null) {
            localFragment.playingBean.state = PlayState.pause;
            // Only a stop clears the row's loading view; a pause leaves it as it is.
            MusicItemViewUtil.stopLoading(localFragment.playingBean.mainViewHolder);
        }
        localFragment.releasePlayer();
    }
}
