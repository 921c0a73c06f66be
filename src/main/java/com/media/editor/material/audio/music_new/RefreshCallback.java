/*
 * Refresh listener that forwards onRefresh to refreshMusic on the Fragment_Music it was built
 * with.
 */
package com.media.editor.material.audio.music_new;

class RefreshCallback implements MusicRefreshListener {
    final Fragment_Music musicFragment;

    RefreshCallback(Fragment_Music musicFragment) {
        this.musicFragment = musicFragment;
    }

    @Override
    public void onRefresh() {
        musicFragment.refreshMusic();
    }
}
