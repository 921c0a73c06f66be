/*
 * Runs 10 ms after stop(): when keepSeek is set and a positive seekPosition is stored, it seeks
 * there; in every case seekPosition ends as -1 (unset).
 */
package com.media.editor.material.helper;

class ResetSeekTask implements Runnable {
    final VideoStickerPlayer owner;

    ResetSeekTask(VideoStickerPlayer videoStickerPlayer) {
        this.owner = videoStickerPlayer;
    }

    @Override
    public void run() {
        if (!this.owner.keepSeek) {
            this.owner.seekPosition = -1L;
        } else if (this.owner.seekPosition > 0) {
            this.owner.plController.seekTo(this.owner.seekPosition);
        }
        this.owner.seekPosition = -1L;
    }
}
