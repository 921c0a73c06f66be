/*
 * Runnable that shows the subtitle dialog's network error layout; RecordSubtitleLoadRunnable hides
 * it again after a load.
 */
package com.media.editor.record;

import android.view.View;

class RecordSubtitleShowRunnable implements Runnable {

    final RecordSubtitleSelDialog subtitleDialog;

    RecordSubtitleShowRunnable(RecordSubtitleSelDialog subtitleDialog) {
        this.subtitleDialog = subtitleDialog;
    }

    @Override
    public void run() {
        subtitleDialog.netErrorLayout.setVisibility(View.VISIBLE);
    }
}
