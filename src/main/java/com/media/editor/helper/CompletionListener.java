/*
 * Passes the end of MediaPlayer playback on to PlayerHelper's callback, then stops or restarts the
 * shared player according to PlayerHelper's looping field.
 */
package com.media.editor.helper;

import android.media.MediaPlayer;

class CompletionListener implements  MediaPlayer.OnCompletionListener{
    final PlayerHelper player;

    CompletionListener(PlayerHelper helper) {
        this.player = helper;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.callback != null) {
            player.callback.onCompletion(mp);
        }
        if ((player.looping)) {
            player.mMediaPlayer.stop();
        } else {
            player.mMediaPlayer.start();
        }
    }
}
