package com.media.editor.fragment;

import android.media.MediaPlayer;

/**
 * The audio can't be played: the play button no longer starts it.
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final FragmentAudioExtratBase owner;

    PlayerErrorListener(FragmentAudioExtratBase owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.playable = false;
        return true;
    }
}
