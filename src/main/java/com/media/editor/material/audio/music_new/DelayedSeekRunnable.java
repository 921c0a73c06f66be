/*
 * Deferred task that seeks the shared PlayerLayoutControler instance to the position captured at
 * construction, so the seek happens only when the task is finally run.
 */
package com.media.editor.material.audio.music_new;

class DelayedSeekRunnable implements Runnable {

    final Fragment_Music musicFragment;
    final long seekPosition;

    DelayedSeekRunnable(Fragment_Music musicFragment, long seekPosition) {
        this.musicFragment = musicFragment;
        this.seekPosition = seekPosition;
    }

    @Override
    public void run() {
        com.media.editor.video.PlayerLayoutControler.getInstance().seekTo(seekPosition);
    }
}
