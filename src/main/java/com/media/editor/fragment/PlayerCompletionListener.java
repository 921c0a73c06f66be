package com.media.editor.fragment;

import android.media.MediaPlayer;

/**
 * The audio reached its end: the play button shows "play" again.
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final FragmentAudioExtratBase owner;

    PlayerCompletionListener(FragmentAudioExtratBase owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.pause();
    }
}
