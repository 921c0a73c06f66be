package com.media.editor.intercept;

import com.media.editor.video.PlayerLayoutControler;

/**
 * 功能：播放结束的回调(播放结束之后重置)
 */

class PlaybackResetRunnable implements Runnable {

    final PlaybackCompletionListener listener;

    PlaybackResetRunnable(PlaybackCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * Pauses, shows the play icon, seeks back to the selected clip's start (0 when no clip is
     * selected) and zeroes the progress bar.
     */
    @Override
    public void run() {
        this.listener.controller.mQhvcPlayer.pause();
        this.listener.controller.onPlayerPaused();
        PlayerLayoutControler.getInstance().initPlayAnim(false, this.listener.controller.ivPlay, this.listener.controller.ivPause);
        try {
            this.listener.controller.mQhvcPlayer.seekTo(this.listener.controller.selectedClip == null ? 0 : (int) this.listener.controller.selectedClip.beginTime);
        }
        catch (Exception e) {
            // A failed seek is only logged, so the progress bar still resets.
            e.printStackTrace();
        }

        this.listener.controller.progressBar.setProgress(0);
    }
}
