/*
 * Handles the delete button in the bottom dialog: it always closes the dialog, then acts only when
 * the pager is on index 0. There it removes musicName's record from that page's fragment and
 * deletes the matching .mp3 file.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

import com.media.editor.material.audio.music.MusicManager;

import java.io.File;

class MusicTypeDeleteClickListener implements View.OnClickListener {
    final String musicName;
    final Fragment_Music_Type musicTypeFragment;

    MusicTypeDeleteClickListener(Fragment_Music_Type type, String musicName) {
        this.musicTypeFragment = type;
        this.musicName = musicName;
    }

    @Override
    public void onClick(View view) {
        this.musicTypeFragment.commonBottomDialogUtil.dismiss();
        // The size check guards the get below, so index 0 needs at least one page fragment; on any
        // other page only the dialog closes.
        if (this.musicTypeFragment.pagerAdapter != null &&
            this.musicTypeFragment.pagerAdapter.fragments != null &&
            this.musicTypeFragment.playingIndex == 0 &&
            this.musicTypeFragment.pagerAdapter.fragments.size() > this.musicTypeFragment.playingIndex) {

            this.musicTypeFragment.pagerAdapter.fragments.get(this.musicTypeFragment.playingIndex).deleteRecord(this.musicName);
            // The path is getMusicDir's result followed directly by the name and ".mp3", with no
            // separator added here.
            File file = new File(MusicManager.getInstance().getMusicDir(this.musicTypeFragment.getActivity()) + this.musicName + ".mp3");
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
