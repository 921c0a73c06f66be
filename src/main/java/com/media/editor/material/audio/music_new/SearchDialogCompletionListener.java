/*
 * When the search dialog's MediaPlayer finishes, this pauses through its playStateListener with
 * playerAdapterListener. It then stops the loading indicator on currentMusic's mainViewHolder.
 * Nothing runs unless both listener fields are set, and the indicator step also needs currentMusic
 * and its holder.
 */
package com.media.editor.material.audio.music_new;

import android.media.MediaPlayer;

import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;

class SearchDialogCompletionListener implements MediaPlayer.OnCompletionListener {
    final Fragment_Music_Search_Dialog searchDialog;

    SearchDialogCompletionListener(Fragment_Music_Search_Dialog dialog) {
        this.searchDialog = dialog;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.searchDialog.playStateListener != null && 
            this.searchDialog.playerAdapterListener != null) {
                
            this.searchDialog.playStateListener.onPause(this.searchDialog.playerAdapterListener);
            if (this.searchDialog.currentMusic != null && 
                this.searchDialog.currentMusic.mainViewHolder != null) {
                    
                MusicItemViewUtil.stopLoading(this.searchDialog.currentMusic.mainViewHolder);
            }
        }
    }
}
