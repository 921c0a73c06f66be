package com.media.editor.splash;

/**
 * Releases the splash player on the main thread.
 */
class PlayerReleaseTask implements Runnable {
    final SplashVideoPlayer player;

    PlayerReleaseTask(SplashVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.releasePlayer();
    }
}
