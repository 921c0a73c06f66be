/*
 * Runnable that calls the subtitle dialog's setupGrid when run, rebuilding the grid on the running
 * thread.
 */
package com.media.editor.record;

class RecordSubtitleRefreshRunnable implements Runnable {

    final RecordSubtitleSelDialog subtitleDialog;

    RecordSubtitleRefreshRunnable(RecordSubtitleSelDialog subtitleDialog) {
        this.subtitleDialog = subtitleDialog;
    }

    @Override
    public void run() {
        subtitleDialog.setupGrid();
    }
}
