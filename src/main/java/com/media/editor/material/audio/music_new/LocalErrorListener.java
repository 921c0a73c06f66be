/*
 * MediaPlayer error callback for local previews that reports a pause and stops the playing row's
 * loading view, in the same way as the completion listener.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;

import android.media.MediaPlayer;

class LocalErrorListener implements MediaPlayer.OnErrorListener {

    final Fragment_Music_Local localFragment;

    LocalErrorListener(Fragment_Music_Local localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        if (localFragment.pauseListener != null && localFragment.pausedItem != null) {
            localFragment.pauseListener.onPause(localFragment.pausedItem);
            MusicItemViewUtil.stopLoading(localFragment.playingBean.mainViewHolder);
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener as well.
        return false;
    }
}
