package com.media.editor.Course;

/**
 * Stops and releases the surface's player.
 */
class ViewStopTask implements Runnable {
    final VideoSurfaceView view;

    ViewStopTask(VideoSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mediaPlayer != null) {
            try {
                view.mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            view.mediaPlayer.release();
            view.mediaPlayer = null;
        }
    }
}
