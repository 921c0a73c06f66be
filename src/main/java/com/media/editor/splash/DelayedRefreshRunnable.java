package com.media.editor.splash;

/**
 * Fires a second after the video should have ended, in case no completion came: the splash is
 * left unless the player was released meanwhile.
 */
class DelayedRefreshRunnable implements Runnable {
    final SplashVideoPlayer.PlayerListener listener;

    DelayedRefreshRunnable(SplashVideoPlayer.PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.abandon) {
            listener.next("timeout");
        }
    }
}
