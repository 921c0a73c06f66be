/*
 * Runnable that calls setupGrid on the subtitle dialog when run, the same work as the reload task.
 */
package com.media.editor.record;

class RecordSubtitleRetryRunnable implements Runnable {

    final RecordSubtitleSelDialog subtitleDialog;

    RecordSubtitleRetryRunnable(RecordSubtitleSelDialog subtitleDialog) {
        this.subtitleDialog = subtitleDialog;
    }

    @Override
    public void run() {
        subtitleDialog.setupGrid();
    }
}
