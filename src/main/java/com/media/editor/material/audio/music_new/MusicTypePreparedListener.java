/*
 * Once the fragment's MediaPlayer is prepared, this starts playback and seeks to the playing
 * bean's startTime offset, so a preview begins there and not at position 0.
 */
package com.media.editor.material.audio.music_new;

import android.media.MediaPlayer;

import com.media.editor.util.DensityUtil;

class MusicTypePreparedListener implements MediaPlayer.OnPreparedListener {
    final Fragment_Music_Type musicTypeFragment;

    MusicTypePreparedListener(Fragment_Music_Type type) {
        this.musicTypeFragment = type;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (this.musicTypeFragment.mMediaPlayer != null) {
            this.musicTypeFragment.mMediaPlayer.start();
            if (this.musicTypeFragment.playingBean != null) {
                // Track offset (540dp wide) converted to a position in milliseconds
                double startSecond = (double) this.musicTypeFragment.playingBean.startTime /
                        DensityUtil.dip2px(this.musicTypeFragment.getContext(), 540.0f) *
                        Integer.parseInt(this.musicTypeFragment.playingBean.getDuration()) * 1000.0;
                // Example: startTime 405 px on a 1620 px track of a 200 s song gives 0.25 × 200 ×
                // 1000 = 50000 ms. The duration must be a numeric string, or parseInt throws after
                // start has already run.
                this.musicTypeFragment.mMediaPlayer.seekTo((int) startSecond);
            }
        }
    }
}
