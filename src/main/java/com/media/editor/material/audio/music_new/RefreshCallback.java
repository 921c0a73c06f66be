package com.media.editor.material.audio.music_new;

/**
 * Lets child pages tell the music fragment a music was used: an open search dialog closes.
 */
class RefreshCallback implements MusicRefreshListener {
    final Fragment_Music musicFragment;

    RefreshCallback(Fragment_Music musicFragment) {
        this.musicFragment = musicFragment;
    }

    @Override
    public void onRefresh() {
        musicFragment.dismissSearchDialog();
    }
}
