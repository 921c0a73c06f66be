package com.ak.torch.videoplayer.splash;

/**
 * Releases a destroyed splash player's video on the main thread.
 */
final class SplashReleaseTask implements Runnable {
    private final SplashPlayer player;

    SplashReleaseTask(SplashPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.release();
    }
}
