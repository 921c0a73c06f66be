/*
 * Receives the player's buffering percentage for a VideoPlayerHelper and does nothing with it,
 * leaving the helper unchanged.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerBufferingUpdateNoopListener implements IQHVCPlayer.OnBufferingUpdateListener {
    final VideoPlayerHelper owner;

    PlayerBufferingUpdateNoopListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(int handle, int percent) {
    }
}
