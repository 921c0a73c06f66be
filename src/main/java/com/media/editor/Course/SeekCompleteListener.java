/*
 * Only logs: each completed seek writes a verbose line tagged with the surface's page index, and
 * playback is left untouched.
 */
package com.media.editor.Course;

import android.media.MediaPlayer;

/**
 * Logs finished seeks of the surface's player.
 */
class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoSurfaceView view;

    SeekCompleteListener(VideoSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        CourseLogger.v(CourseLogger.TAG_PRIMARY, "VideoSurfaceView-" + view.index + "-onSeekComplete");
    }
}
