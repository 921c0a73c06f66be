/*
 * Each click calls onCancel on the ConfirmListener given at construction. With a null listener the
 * click does nothing.
 */
package com.media.editor.helper;

import android.view.View;

/**
 * The cancel button of AlertDialogHelper's bottom confirm dialog.
 */
final class BottomConfirmCancelListener implements View.OnClickListener {
    final AlertDialogHelper.ConfirmListener listener;

    BottomConfirmCancelListener(AlertDialogHelper.ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
