package com.media.editor.fragment;

import com.media.editor.material.helper.VideoStickerPlayer;
import com.media.editor.video.PlayerLayoutControler;

/**
 * When the sticker audio preview stops, the player is moved back to where the preview began.
 */
class AudioStopCallback implements VideoStickerPlayer.PlaybackListener {
    final Fragment_Edit fragment;

    AudioStopCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStartAt(long seekPosition) {
    }

    @Override
    public void stop(long startTime) {
        PlayerLayoutControler.getInstance().seekTo(startTime);
    }
}
