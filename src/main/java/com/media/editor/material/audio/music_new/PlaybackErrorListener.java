/*
 * Handles a MediaPlayer error during preview. It pauses through playStateListener and stops the
 * loading animation on the current item's view holder, but only when both listeners are set.
 * Returning false tells MediaPlayer the error was not handled, so its completion listener is also
 * invoked.
 */
package com.media.editor.material.audio.music_new;

import android.media.MediaPlayer;

import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final Fragment_Music_Search_Dialog dialog;

    PlaybackErrorListener(Fragment_Music_Search_Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (dialog.playStateListener != null && dialog.playerAdapterListener != null) {
            dialog.playStateListener.onPause(dialog.playerAdapterListener);
            if (dialog.currentMusic != null) {
                MusicItemViewUtil.stopLoading(dialog.currentMusic.mainViewHolder);
            }
        }
        return false;
    }
}
