/*
 * Releases the MediaPlayer that finished playing. The service's player field is cleared only while
 * it still refers to that player, so a newer player is left in place.
 */
package com.media.editor.mediarecorder;

import android.media.MediaPlayer;

/**
 * Releases the start sound's player when it has played.
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final FloatWindowService service;

    PlayerCompletionListener(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        if (service.player == mp) {
            service.player = null;
        }
    }
}
