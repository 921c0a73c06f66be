/*
 * Takes buffering start, progress and stop notices on behalf of a VideoPlayerHelper and drops each
 * one; its handlers have empty bodies and read nothing.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerBufferingEventNoopListener implements IQHVCPlayer.OnBufferingEventListener {
    final VideoPlayerHelper owner;

    PlayerBufferingEventNoopListener(VideoPlayerHelper owner) {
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
