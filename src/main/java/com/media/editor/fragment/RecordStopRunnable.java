package com.media.editor.fragment;

import android.view.View;

import com.media.editor.record.RecordProjectManager;

/**
 * After a clip has stopped: keeps it in the project (unless the stop was a cancel) and brings the
 * idle controls back.
 */
class RecordStopRunnable implements Runnable {
    final Fragment_Record fragment;

    RecordStopRunnable(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.currentClip != null && !fragment.stopRequested) {
            RecordProjectManager.getInstance().addRecord(fragment.currentClip);
        }
        fragment.stopRequested = false;
        fragment.currentClip = null;
        fragment.showRecordControls(true);
        if (fragment.subtitleEnabled) {
            fragment.captureView.setVisibility(View.VISIBLE);
        }
        fragment.selFilesView.refresh();
    }
}
