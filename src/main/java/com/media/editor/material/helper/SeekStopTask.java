/*
 * Runs 60 ms after stopAndSeek pauses the preview: when seekEnabled is true it returns the player
 * to startTime as read at run time and tells the listener it stopped there; when false it does
 * nothing.
 */
package com.media.editor.material.helper;

class SeekStopTask implements Runnable {
    final VideoStickerPlayer owner;
    final boolean seekEnabled;
    final VideoStickerPlayer.PlaybackListener listener;

    SeekStopTask(VideoStickerPlayer videoStickerPlayer, boolean seekEnabled, VideoStickerPlayer.PlaybackListener playbackListener) {
        this.owner = videoStickerPlayer;
        this.seekEnabled = seekEnabled;
        this.listener = playbackListener;
    }

    @Override
    public void run() {
        if (this.seekEnabled) {
            this.owner.plController.seekTo(this.owner.startTime);
            if (this.listener != null) {
                this.listener.stop(this.owner.startTime);
            }
        }
    }
}
