package com.media.editor.dialog;

import android.view.View;

/**
 * Confirm of the input dialog: the subclass handles it.
 */
class InputConfirmClickListener implements View.OnClickListener {
    final InputDialog dialog;

    InputConfirmClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirm();
    }
}
