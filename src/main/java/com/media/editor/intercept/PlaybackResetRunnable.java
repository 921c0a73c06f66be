/*
 * Resets the player after playback ends: it pauses the fragment's player, stops the play timer,
 * calls initPlayAnim(false) on the play and pause icons, seeks to the current media's beginTime or
 * to 0, and zeroes the seek bar.
 */
package com.media.editor.intercept;

import com.media.editor.video.PlayerLayoutControler;

/**
 * 功能：播放结束的回调(播放结束之后重置)
 */

class PlaybackResetRunnable implements Runnable {

    final CompletionListener listener;

    PlaybackResetRunnable(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.mQhvcPlayer.pause();
        this.listener.fragment.stopPlayTimer();
        PlayerLayoutControler.getInstance().initPlayAnim(false, this.listener.fragment.ivPlay, this.listener.fragment.ivPause);
        // A failing seek is only logged, so the seek bar is still reset.
        try {
            this.listener.fragment.mQhvcPlayer.seekTo(this.listener.fragment.currentMedia == null ? 0 : (int) this.listener.fragment.currentMedia.beginTime);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        this.listener.fragment.mediaSeekBar.setProgress(0);
    }
}
