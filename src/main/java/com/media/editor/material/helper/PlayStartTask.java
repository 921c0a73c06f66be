/*
 * Starts preview playback; play() posts it 200 ms after pausing and seeking to the sticker's start
 * time.
 */
package com.media.editor.material.helper;

class PlayStartTask implements Runnable {
    final VideoStickerPlayer owner;

    PlayStartTask(VideoStickerPlayer videoStickerPlayer) {
        this.owner = videoStickerPlayer;
    }

    @Override
    public void run() {
        this.owner.plController.dealStartPlay();
    }
}
