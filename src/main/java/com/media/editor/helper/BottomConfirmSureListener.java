/*
 * Each click calls onSure on the ConfirmListener given at construction. With a null listener the
 * click does nothing.
 */
package com.media.editor.helper;

import android.view.View;

/**
 * The confirm button of AlertDialogHelper's bottom confirm dialog.
 */
final class BottomConfirmSureListener implements View.OnClickListener {
    final AlertDialogHelper.ConfirmListener listener;

    BottomConfirmSureListener(AlertDialogHelper.ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSure();
        }
    }
}
