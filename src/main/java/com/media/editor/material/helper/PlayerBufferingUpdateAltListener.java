/*
 * Accepts buffering percentage updates from the player for a VideoPlayerHelper and discards each
 * of them without touching any state.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerBufferingUpdateAltListener implements IQHVCPlayer.OnBufferingUpdateListener {
    final VideoPlayerHelper owner;

    PlayerBufferingUpdateAltListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(int handle, int percent) {
    }
}
