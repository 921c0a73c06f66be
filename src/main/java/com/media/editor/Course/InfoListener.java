package com.media.editor.Course;

import android.media.MediaPlayer;

/**
 * Hides the page's still picture once the first video frame is drawn.
 */
class InfoListener implements MediaPlayer.OnInfoListener {
    final VideoSurfaceView view;

    InfoListener(VideoSurfaceView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            view.mUIHandler.post(new PlaybackCheckTask.HideThumbTask(view));
        }
        return false;
    }
}
