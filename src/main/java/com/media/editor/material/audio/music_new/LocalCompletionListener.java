/*
 * MediaPlayer completion callback for local previews: when playback finishes, it reports a pause
 * through pauseListener and stops the playing row's loading view.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;

import android.media.MediaPlayer;

class LocalCompletionListener implements MediaPlayer.OnCompletionListener {

    final Fragment_Music_Local localFragment;

    LocalCompletionListener(Fragment_Music_Local localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // Nothing happens unless both pauseListener and pausedItem are set.
        if (localFragment.pauseListener != null && localFragment.pausedItem != null) {
            localFragment.pauseListener.onPause(localFragment.pausedItem);
            MusicItemViewUtil.stopLoading(localFragment.playingBean.mainViewHolder);
        }
    }
}
