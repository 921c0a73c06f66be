package com.media.editor.splash;

/**
 * Posted when the splash video has played to its end: the splash is left.
 */
class ScheduleRefreshRunnable implements Runnable {
    final SplashVideoPlayer.PlayerListener listener;

    ScheduleRefreshRunnable(SplashVideoPlayer.PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.next("onCompletion");
    }
}
