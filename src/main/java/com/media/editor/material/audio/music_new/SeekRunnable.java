/*
 * Task that, when run, seeks the shared PlayerLayoutControler to the position given at
 * construction; it behaves the same as DelayedSeekRunnable.
 */
package com.media.editor.material.audio.music_new;

class SeekRunnable implements Runnable {

    final Fragment_Music musicFragment;
    final long seekPosition;

    SeekRunnable(Fragment_Music musicFragment, long seekPosition) {
        this.musicFragment = musicFragment;
        this.seekPosition = seekPosition;
    }

    @Override
    public void run() {
        com.media.editor.video.PlayerLayoutControler.getInstance().seekTo(seekPosition);
    }
}
