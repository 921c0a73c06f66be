/*
 * Moves the player to the timeline cursor time captured when the record button was clicked;
 * onRecordClick passes it to RecordFragment.
 */
package com.media.editor.fragment;

import com.media.editor.video.PlayerLayoutControler;

class RecordSeekRunnable implements Runnable {

    final long seekTime;
    final EditBarHandler editBarHandler;

    RecordSeekRunnable(EditBarHandler editBarHandler, long seekTime) {
        this.editBarHandler = editBarHandler;
        this.seekTime = seekTime;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().seekTo(seekTime);
    }
}
