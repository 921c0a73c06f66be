/*
 * Forwards the filter dialog's dismiss event to the dialog's own onDismissed callback, so cleanup
 * stays inside the dialog.
 */
package com.media.editor.record;

import android.content.DialogInterface;

class RecordLutDismissListener implements DialogInterface.OnDismissListener {

    final RecordLutDialog lutDialog;

    RecordLutDismissListener(RecordLutDialog lutDialog) {
        this.lutDialog = lutDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        lutDialog.onDismissed();
    }
}
