package com.media.editor.Course;

import android.view.View;

/**
 * A tap on the video pauses it, or resumes it when paused.
 */
class SurfaceClickListener implements View.OnClickListener {
    final VideoSurfaceView view;

    SurfaceClickListener(VideoSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.playHandler == null) {
            return;
        }
        view.playHandler.post(() -> {
            try {
                if (view.mediaPlayer != null) {
                    if (view.mediaPlayer.isPlaying()) {
                        view.mediaPlayer.pause();
                    } else {
                        view.mediaPlayer.start();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });
    }
}
