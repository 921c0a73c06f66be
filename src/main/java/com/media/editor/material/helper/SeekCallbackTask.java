/*
 * Runs 100 ms after the loop limit pauses playback: it seeks to seekPosition unless seekAfterPause
 * is false, then reports that position through onPlayStartAt.
 */
package com.media.editor.material.helper;

class SeekCallbackTask implements Runnable {
    final VideoStickerPlayer owner;

    SeekCallbackTask(VideoStickerPlayer videoStickerPlayer) {
        this.owner = videoStickerPlayer;
    }

    @Override
    public void run() {
        if (this.owner.seekAfterPause) {
            this.owner.plController.seekTo(this.owner.seekPosition);
        }
        if (this.owner.listener != null) {
            this.owner.listener.onPlayStartAt(this.owner.seekPosition);
        }
    }
}
