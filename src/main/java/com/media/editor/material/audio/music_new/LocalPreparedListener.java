/*
 * Starts the local preview player once it is prepared and seeks it to the item's chosen start
 * point.
 */
package com.media.editor.material.audio.music_new;

import android.media.MediaPlayer;

import com.media.editor.util.DensityUtil;

class LocalPreparedListener implements MediaPlayer.OnPreparedListener {

    final Fragment_Music_Local localFragment;

    LocalPreparedListener(Fragment_Music_Local localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        // Uses the fragment's player rather than the one passed in; nothing happens if that field
        // is null.
        if (localFragment.mMediaPlayer != null) {
            localFragment.mMediaPlayer.start();
            if (localFragment.playingBean != null) {
                // startTime is measured against a 540dp track; convert it to milliseconds
                int startPosition = (int) ((double) localFragment.playingBean.startTime / DensityUtil.dip2px(localFragment.getContext(), 540.0F)
                        * Integer.parseInt(localFragment.playingBean.getDuration()) * 1000.0D);
                // For example, a startTime of 405 with dip2px giving 1620 and a duration of "60"
                // seeks to 405 / 1620 * 60 * 1000 = 15000 ms.
                localFragment.mMediaPlayer.seekTo(startPosition);
            }
        }
    }
}
