package com.media.editor.Course;

import android.os.Handler;
import android.os.Looper;

/**
 * The surface's playback thread: creates its handler, starts the pending (or the page's) video,
 * then serves posted player work until the looper quits.
 */
class PlaybackLoopTask implements Runnable {
    final VideoSurfaceView view;

    PlaybackLoopTask(VideoSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Looper.prepare();
        view.playHandler = new Handler(Looper.myLooper());
        if (view.pendingStart != null) {
            view.playHandler.post(new StartPendingTask(view));
        } else {
            view.playHandler.post(new StartTask(view));
        }
        Looper.loop();
    }
}
