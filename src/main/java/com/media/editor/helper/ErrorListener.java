/*
 * Passes MediaPlayer errors on to PlayerHelper's callback when one is set.
 */
package com.media.editor.helper;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener{
    final PlayerHelper player;

    ErrorListener(PlayerHelper helper) {
        this.player = helper;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player.callback != null) {
            player.callback.onError(mp, what, extra);
        }
        // Returning false reports the error as unhandled, so MediaPlayer then calls its completion
        // listener, CompletionListener.
        return false;
    }
}
