/*
 * Restarts preview playback; VideoStickerPlayer posts it 100 ms after a preview error, as a retry.
 */
package com.media.editor.material.helper;

class PlayRetryTask implements Runnable {
    final VideoStickerPlayer owner;

    PlayRetryTask(VideoStickerPlayer videoStickerPlayer) {
        this.owner = videoStickerPlayer;
    }

    @Override
    public void run() {
        this.owner.plController.dealStartPlay();
    }
}
