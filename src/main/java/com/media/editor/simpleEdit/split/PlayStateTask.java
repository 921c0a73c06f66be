package com.media.editor.simpleEdit.split;

/**
 * Redraws the music slide after playback has paused.
 */
class PlayStateTask implements Runnable {
    final Fragment_MusicFrame frame;

    PlayStateTask(final Fragment_MusicFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        this.frame.refreshSlide();
    }
}
