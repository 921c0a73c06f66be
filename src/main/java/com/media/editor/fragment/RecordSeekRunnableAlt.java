/*
 * Performs the same seek as RecordSeekRunnable, to the cursor time from onRecordClick, and fills
 * the other seek slot in RecordFragment.setCallbacks.
 */
package com.media.editor.fragment;

import com.media.editor.video.PlayerLayoutControler;

class RecordSeekRunnableAlt implements Runnable {

    final long seekTime;
    final EditBarHandler editBarHandler;

    RecordSeekRunnableAlt(EditBarHandler editBarHandler, long seekTime) {
        this.editBarHandler = editBarHandler;
        this.seekTime = seekTime;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().seekTo(seekTime);
    }
}
