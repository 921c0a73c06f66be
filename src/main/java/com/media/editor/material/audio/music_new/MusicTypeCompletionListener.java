/*
 * When the fragment's MediaPlayer reaches the end of a track, this pauses through the shared
 * playListener and playHolder, then stops the loading indicator on the playing item's
 * mainViewHolder. Nothing runs unless both playListener and playHolder are set, and the indicator
 * step also needs playingBean and its mainViewHolder.
 */
package com.media.editor.material.audio.music_new;

import android.media.MediaPlayer;

import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;

class MusicTypeCompletionListener implements MediaPlayer.OnCompletionListener {
    final Fragment_Music_Type musicTypeFragment;

    MusicTypeCompletionListener(Fragment_Music_Type type) {
        this.musicTypeFragment = type;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (this.musicTypeFragment.playListener != null &&
            this.musicTypeFragment.playHolder != null) {

            this.musicTypeFragment.playListener.onPause(this.musicTypeFragment.playHolder);
            if (this.musicTypeFragment.playingBean != null &&
                this.musicTypeFragment.playingBean.mainViewHolder != null) {

                MusicItemViewUtil.stopLoading(this.musicTypeFragment.playingBean.mainViewHolder);
            }
        }
    }
}
