/*
 * Bridges MediaPlayer completion to AudioPlayRecorder: the player is released first, which clears
 * its path and progress listener, then the optional caller listener is told playback finished.
 */
package com.media.editor.helper;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayRecorder owner;
    final AudioPlayRecorder.PlayCompletionListener listener;

    PlaybackCompletionListener(AudioPlayRecorder owner, AudioPlayRecorder.PlayCompletionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.releasePlayer();
        if(listener != null)
            listener.onPlayCompleted();
    }
}
