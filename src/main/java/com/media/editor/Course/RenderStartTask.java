/*
 * Only logs the listener's abandon flag at verbose level; it changes no player or view state.
 */
package com.media.editor.Course;

/**
 * The player view's video drew its first frame.
 */
class RenderStartTask implements Runnable {
    final VideoSurfaceViewPlayer.PlayerListener listener;

    RenderStartTask(VideoSurfaceViewPlayer.PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reads abandon at run time, not at construction.
        CourseLogger.v(CourseLogger.TAG_PRIMARY, "VideoSurfaceViewPlayer-renderStart-abandon->" + listener.abandon);
    }
}
