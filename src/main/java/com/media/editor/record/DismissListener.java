package com.media.editor.record;

import android.content.DialogInterface;

/**
 * Once dismissed, the shared instance is dropped so the next open builds a new dialog.
 */
class DismissListener implements DialogInterface.OnDismissListener {
    final RecordBeautyDialog dialog;

    DismissListener(RecordBeautyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        RecordBeautyDialog.instance = null;
    }
}
