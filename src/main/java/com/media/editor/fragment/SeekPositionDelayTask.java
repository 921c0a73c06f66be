/*
 * Runnable that seeks the player layout to the millisecond position captured at construction,
 * whenever it is run.
 */
package com.media.editor.fragment;

import com.media.editor.video.PlayerLayoutControler;

class SeekPositionDelayTask implements Runnable {

    private final Fragment_Edit fragment;
    private final long position;

    SeekPositionDelayTask(Fragment_Edit fragment, long milliSeconds) {
        this.fragment = fragment;
        this.position = milliSeconds;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().seekTo(position);
    }

}
