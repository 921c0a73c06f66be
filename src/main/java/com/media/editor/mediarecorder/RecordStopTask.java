package com.media.editor.mediarecorder;

/**
 * Runs a second after a stop: ends the duration tick and shows the new-file badges for the saved
 * recording.
 */
class RecordStopTask implements Runnable {
    final Fragment_Media_Record_Main mainFragment;

    RecordStopTask(Fragment_Media_Record_Main main) {
        this.mainFragment = main;
    }

    @Override
    public void run() {
        mainFragment.handler.removeCallbacks(mainFragment.runnable);
        if (mainFragment.isAdded()) {
            mainFragment.updateNewFileSign();
            mainFragment.updateFolderNewSign();
        }
    }
}
