package com.media.editor.Course;

/**
 * The surface is gone: releases the player view's MediaPlayer.
 */
class SurfaceDestroyTask implements Runnable {
    final VideoSurfaceViewPlayer player;

    SurfaceDestroyTask(VideoSurfaceViewPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.releasePlayer();
    }
}
