/*
 * Handles the retry tap: it shows the loading indicator on the fragment's activity, then calls
 * requestMusicList again.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

import com.media.editor.helper.EditorHelper;

class MusicTypeRefreshClickListener implements View.OnClickListener {
    final Fragment_Music_Type musicTypeFragment;

    MusicTypeRefreshClickListener(Fragment_Music_Type type) {
        this.musicTypeFragment = type;
    }

    @Override
    public void onClick(View view) {
        EditorHelper.getInstance().showLoading(this.musicTypeFragment.getActivity());
        this.musicTypeFragment.requestMusicList();
    }
}
