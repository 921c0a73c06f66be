package com.media.editor.material.fragment;

import android.view.View;

/**
 * The cancel button stops the reverse encoding, closes the dialog and tells the caller.
 */
class CutVideoCallback implements View.OnClickListener {
    final FragmentDialogReversePlay dialog;

    CutVideoCallback(FragmentDialogReversePlay dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.reversePlayHelper != null) {
            dialog.reversePlayHelper.cancel();
        }
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
