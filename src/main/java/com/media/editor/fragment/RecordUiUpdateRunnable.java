package com.media.editor.fragment;

/**
 * Second UI step after the view is created: lays out the idle controls.
 */
class RecordUiUpdateRunnable implements Runnable {
    final Fragment_Record fragment;

    RecordUiUpdateRunnable(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && !fragment.mIsRecording) {
            fragment.showRecordControls(false);
        }
    }
}
