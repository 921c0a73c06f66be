package com.media.editor.fragment;

import android.media.MediaPlayer;

/**
 * The audio preview's player is ready: from now on the play button may start it.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final FragmentAudioExtratBase owner;

    PlayerPreparedListener(FragmentAudioExtratBase owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.playable = true;
    }
}
