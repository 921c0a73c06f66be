/*
 * Runnable that calls setupGrid on the subtitle dialog when run, the same work as the refresh
 * task.
 */
package com.media.editor.record;

class RecordSubtitleReloadRunnable implements Runnable {

    final RecordSubtitleSelDialog subtitleDialog;

    RecordSubtitleReloadRunnable(RecordSubtitleSelDialog subtitleDialog) {
        this.subtitleDialog = subtitleDialog;
    }

    @Override
    public void run() {
        subtitleDialog.setupGrid();
    }
}
