/*
 * Close button handler for the subtitle selection dialog; it dismisses the dialog through
 * dismissWithResult with a false result.
 */
package com.media.editor.record;

import android.view.View;

class RecordSubtitleCloseClickListener implements View.OnClickListener {

    final RecordSubtitleSelDialog subtitleDialog;

    RecordSubtitleCloseClickListener(RecordSubtitleSelDialog subtitleDialog) {
        this.subtitleDialog = subtitleDialog;
    }

    @Override
    public void onClick(View v) {
        subtitleDialog.dismissWithResult(false);
    }
}
