/*
 * Deferred task that calls loadMusic on its Fragment_Music when run, so the load can be posted for
 * later.
 */
package com.media.editor.material.audio.music_new;

class LoadRunnable implements Runnable {

    final Fragment_Music musicFragment;

    LoadRunnable(Fragment_Music musicFragment) {
        this.musicFragment = musicFragment;
    }

    @Override
    public void run() {
        musicFragment.loadMusic();
    }
}
