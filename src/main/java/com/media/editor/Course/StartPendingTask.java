package com.media.editor.Course;

/**
 * Runs the play request kept while the playback thread did not exist yet.
 */
class StartPendingTask implements Runnable {
    final VideoSurfaceView view;

    StartPendingTask(VideoSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Runnable pending = view.pendingStart;
        view.pendingStart = null;
        if (pending != null) {
            pending.run();
        }
    }
}
