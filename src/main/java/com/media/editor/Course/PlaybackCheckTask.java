package com.media.editor.Course;

import android.media.MediaPlayer;

/**
 * Polls until the video has moved past its start, then hides the page's still picture.
 */
class PlaybackCheckTask implements Runnable {
    final VideoSurfaceView view;
    final MediaPlayer player;

    PlaybackCheckTask(VideoSurfaceView view, MediaPlayer player) {
        this.view = view;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            if (player.getCurrentPosition() > 0) {
                view.mUIHandler.post(new HideThumbTask(view));
            } else {
                view.schedulePlaybackCheck(player);
            }
        } catch (IllegalStateException e) {
            // the player was released meanwhile
        }
    }

    /** Hides the still picture of the surface's page, on the UI thread. */
    static class HideThumbTask implements Runnable {
        final VideoSurfaceView view;

        HideThumbTask(VideoSurfaceView view) {
            this.view = view;
        }

        @Override
        public void run() {
            if (view.model != null) {
                view.model.hideThumb(view.index);
            }
        }
    }
}
