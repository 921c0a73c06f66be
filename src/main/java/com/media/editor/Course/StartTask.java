package com.media.editor.Course;

/**
 * Plays the video of the page the surface belongs to.
 */
class StartTask implements Runnable {
    final VideoSurfaceView view;

    StartTask(VideoSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.pageInfo != null && view.pageInfo.videoPath != null) {
            view.prepareAndPlay(view.mContext != null ? view.mContext : view.getContext(), view.pageInfo.videoPath);
        }
    }
}
