/*
 * Wraps releasePlayer in a Runnable so the release can be posted to a handler or executor.
 */
package com.media.editor.Course;

/**
 * Releases the player view's MediaPlayer.
 */
class PlayerReleaseTask implements Runnable {
    final VideoSurfaceViewPlayer player;

    PlayerReleaseTask(VideoSurfaceViewPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.releasePlayer();
    }
}
