package com.media.editor.Course;

/**
 * Plays the player view's source once it has both a source and a surface.
 */
class StartPlayTask implements Runnable {
    final VideoSurfaceViewPlayer player;

    StartPlayTask(VideoSurfaceViewPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.dataPath != null && player.getHolder().getSurface().isValid()) {
            player.playVideo(player.mContext, player.dataPath);
        }
    }
}
