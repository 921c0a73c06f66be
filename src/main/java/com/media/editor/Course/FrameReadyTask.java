package com.media.editor.Course;

/**
 * The first frame of the player view's video was read: redraws the view.
 */
class FrameReadyTask implements Runnable {
    final VideoSurfaceViewPlayer player;

    FrameReadyTask(VideoSurfaceViewPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.invalidate();
    }
}
