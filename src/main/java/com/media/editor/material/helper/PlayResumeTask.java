/*
 * Restarts preview playback; VideoStickerPlayer posts it 100 ms after the preview reports it
 * stopped.
 */
package com.media.editor.material.helper;

class PlayResumeTask implements Runnable {
    final VideoStickerPlayer owner;

    PlayResumeTask(VideoStickerPlayer videoStickerPlayer) {
        this.owner = videoStickerPlayer;
    }

    @Override
    public void run() {
        this.owner.plController.dealStartPlay();
    }
}
