/*
 * Accepts the player's end-of-playback notice for a VideoPlayerHelper and does nothing with it.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerCompletionNoopListener implements IQHVCPlayer.OnCompletionListener {
    final VideoPlayerHelper owner;

    PlayerCompletionNoopListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(int handle) {
    }
}
