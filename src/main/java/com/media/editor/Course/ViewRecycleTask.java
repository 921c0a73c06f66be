package com.media.editor.Course;

import android.os.Looper;

/**
 * Releases the surface's player and ends its playback thread.
 */
class ViewRecycleTask implements Runnable {
    final VideoSurfaceView view;

    ViewRecycleTask(VideoSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        new ViewStopTask(view).run();
        if (view.playHandler != null) {
            Looper looper = view.playHandler.getLooper();
            if (looper != Looper.getMainLooper()) {
                looper.quitSafely();
            }
        }
    }
}
