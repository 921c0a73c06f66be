package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

/**
 * Buffering progress, start and stop are all accepted and ignored.
 */
class PlayerBufferingEventNoopListener implements IQHVCPlayer.OnBufferingEventListener {
    final VideoPlayerHelper owner;

    PlayerBufferingEventNoopListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnBufferingEventListener
    public void onBufferingProgress(int handle, int progress) {
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnBufferingEventListener
    public void onBufferingStart(int handle) {
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnBufferingEventListener
    public void onBufferingStop(int handle) {
    }
}
