package com.media.editor.material.audio.music_new;

/**
 * Posted task that refreshes the list with false passed to refreshList.
 */
class RefreshRunnable implements Runnable {

    final Fragment_Music musicFragment;

    RefreshRunnable(Fragment_Music musicFragment) {
        this.musicFragment = musicFragment;
    }

    @Override
    public void run() {
        musicFragment.refreshList(false);
    }
}
