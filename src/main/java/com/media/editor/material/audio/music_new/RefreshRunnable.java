package com.media.editor.material.audio.music_new;

/**
 * Posted task that, once the search dialog has closed, stops its preview and resets the tab.
 */
class RefreshRunnable implements Runnable {

    final Fragment_Music musicFragment;

    RefreshRunnable(Fragment_Music musicFragment) {
        this.musicFragment = musicFragment;
    }

    @Override
    public void run() {
        musicFragment.resumePlayback();
    }
}
