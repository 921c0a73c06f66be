package com.media.editor.mediarecorder;

import android.media.MediaPlayer;

/**
 * Plays the recording start sound once it is prepared.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final FloatWindowService service;

    PlayerPreparedListener(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
