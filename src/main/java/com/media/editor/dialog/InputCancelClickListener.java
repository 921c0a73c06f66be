package com.media.editor.dialog;

import android.view.View;

/**
 * Cancel of the input dialog: the subclass handles it.
 */
class InputCancelClickListener implements View.OnClickListener {
    final InputDialog dialog;

    InputCancelClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
