package com.media.editor.Course;

import android.media.MediaPlayer;

/**
 * Starts the prepared video and watches for its first frames.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoSurfaceView view;

    PreparedListener(VideoSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (view.playHandler != null) {
            view.schedulePlaybackCheck(mp);
        }
    }
}
