/*
 * On a MediaPlayer error, this repeats the completion listener's steps: it pauses through
 * playListener and playHolder and stops the loading indicator on the playing item's
 * mainViewHolder, each step behind its own null checks.
 */
package com.media.editor.material.audio.music_new;

import android.media.MediaPlayer;

import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;

class MusicTypeErrorListener implements MediaPlayer.OnErrorListener {
    final Fragment_Music_Type musicTypeFragment;

    MusicTypeErrorListener(Fragment_Music_Type type) {
        this.musicTypeFragment = type;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (this.musicTypeFragment.playListener != null &&
            this.musicTypeFragment.playHolder != null) {
                
            this.musicTypeFragment.playListener.onPause(this.musicTypeFragment.playHolder);
            if (this.musicTypeFragment.playingBean != null &&
                this.musicTypeFragment.playingBean.mainViewHolder != null) {
                    
                MusicItemViewUtil.stopLoading(this.musicTypeFragment.playingBean.mainViewHolder);
            }
        }
        // Returning false tells MediaPlayer the error was not handled, so by the platform contract
        // the OnCompletionListener is called as well.
        return false;
    }
}
