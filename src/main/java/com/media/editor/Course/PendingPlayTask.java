/*
 * Replays a deferred prepareAndPlay call with the arguments captured at construction.
 */
package com.media.editor.Course;

import android.content.Context;

/**
 * A play request kept until the playback thread exists.
 */
class PendingPlayTask implements Runnable {
    final VideoSurfaceView view;
    final Context context;
    final String dataPath;

    PendingPlayTask(VideoSurfaceView view, Context context, String dataPath) {
        this.view = view;
        this.context = context;
        this.dataPath = dataPath;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this task.
        view.prepareAndPlay(context, dataPath);
    }
}
