package com.media.editor.pc;

import android.view.View;

/**
 * The delete choice of the dialog: reports it and closes the dialog.
 */
class DialogDeleteClickListener implements View.OnClickListener {
    final PCMsgDeleteDialog dialog;

    DialogDeleteClickListener(PCMsgDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.buttonListener != null) {
            dialog.buttonListener.onDelete();
        }
        dialog.dismiss();
    }
}
