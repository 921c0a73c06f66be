/*
 * Runnable that calls refresh on the selected-files view whenever it is run.
 */
package com.media.editor.record;

class RecordSelFilesRefreshRunnable implements Runnable {

    final RecordSelFilesView filesView;

    RecordSelFilesRefreshRunnable(RecordSelFilesView filesView) {
        this.filesView = filesView;
    }

    @Override
    public void run() {
        filesView.refresh();
    }
}
