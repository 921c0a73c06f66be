/*
 * Deferred task that reapplies the dialog's selected filter, if any, passing the negation of its
 * is_CurVideo flag.
 */
package com.media.editor.record;

class RecordLutApplyRunnable implements Runnable {

    final RecordLutDialog lutDialog;

    RecordLutApplyRunnable(RecordLutDialog lutDialog) {
        this.lutDialog = lutDialog;
    }

    @Override
    public void run() {
        if (lutDialog.lut != null) {
            lutDialog.applyLut(!lutDialog.lut.is_CurVideo, lutDialog.lut);
        }
    }
}
