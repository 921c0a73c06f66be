/*
 * Passes MediaPlayer's prepared event on to PlayerHelper's callback; with no callback set, the
 * event is dropped.
 */
package com.media.editor.helper;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayerHelper player;

    PreparedListener(PlayerHelper helper) {
        this.player = helper;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (player.callback != null) {
            player.callback.onPrepared(mp);
        }
    }
}
