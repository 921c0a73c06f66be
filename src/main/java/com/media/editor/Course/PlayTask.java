package com.media.editor.Course;

import android.content.Context;

/**
 * Plays dataPath (an asset) on the surface, on its playback thread.
 */
class PlayTask implements Runnable {
    final VideoSurfaceView view;
    final Context context;
    final String dataPath;

    PlayTask(VideoSurfaceView view, Context context, String dataPath) {
        this.view = view;
        this.context = context;
        this.dataPath = dataPath;
    }

    @Override
    public void run() {
        view.prepareAndPlay(context, dataPath);
    }
}
