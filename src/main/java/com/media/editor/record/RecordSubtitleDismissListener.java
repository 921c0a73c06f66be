/*
 * Routes the subtitle dialog's dismiss event into dismissWithResult(false), the same path the
 * close button takes, so both end alike.
 */
package com.media.editor.record;

import android.content.DialogInterface;

class RecordSubtitleDismissListener implements DialogInterface.OnDismissListener {

    final RecordSubtitleSelDialog subtitleDialog;

    RecordSubtitleDismissListener(RecordSubtitleSelDialog subtitleDialog) {
        this.subtitleDialog = subtitleDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        subtitleDialog.dismissWithResult(false);
    }
}
