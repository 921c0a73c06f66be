/*
 * Confirm button of the focus dialog: commits the pending edit through editor_context, then closes
 * the dialog.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.uiInterface.editor_context;

/**
 * Confirm: the edit is kept and the dialog closes.
 */
class FocusDialogConfirmListener implements View.OnClickListener {
    final FragmentDialogFocusChange dialog;

    FocusDialogConfirmListener(FragmentDialogFocusChange dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The edit is confirmed before dismiss, while the dialog is still showing.
        editor_context.getInstance().confirmEdit();
        dialog.dismiss();
    }
}
