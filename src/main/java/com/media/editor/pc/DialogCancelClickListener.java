package com.media.editor.pc;

import android.view.View;

/**
 * The cancel choice of the dialog: closes it without deleting.
 */
class DialogCancelClickListener implements View.OnClickListener {
    final PCMsgDeleteDialog dialog;

    DialogCancelClickListener(PCMsgDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
