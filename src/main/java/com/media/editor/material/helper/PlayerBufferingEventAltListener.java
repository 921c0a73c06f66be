/*
 * Receives the player's buffering start, progress and stop events for a VideoPlayerHelper and
 * ignores every one of them, so attaching it changes no state.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerBufferingEventAltListener implements IQHVCPlayer.OnBufferingEventListener {
    final VideoPlayerHelper owner;

    PlayerBufferingEventAltListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingProgress(int handle, int progress) {
    }

    @Override
    public void onBufferingStart(int handle) {
    }

    @Override
    public void onBufferingStop(int handle) {
    }
}
