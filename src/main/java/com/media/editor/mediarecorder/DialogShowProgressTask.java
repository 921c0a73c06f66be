/*
 * Makes the dialog activity's loading view visible; DialogDurationUpdater hides it again once a
 * thumbnail has loaded.
 */
package com.media.editor.mediarecorder;

import android.view.View;

class DialogShowProgressTask implements Runnable {
    final MediaRecordDialogActivity activity;

    DialogShowProgressTask(MediaRecordDialogActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
