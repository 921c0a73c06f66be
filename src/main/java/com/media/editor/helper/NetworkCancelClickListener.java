/*
 * Click handler for the cancel button of the network error dialog. It closes the dialog and then
 * tells the listener.
 */
package com.media.editor.helper;

import android.view.View;

import android.app.AlertDialog;

/**
 * The network error dialog's cancel button: closes the dialog and reports onCancel.
 */
final class NetworkCancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final AlertDialogHelper.NetworkErrorListener listener;

    NetworkCancelClickListener(AlertDialog dialog, AlertDialogHelper.NetworkErrorListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the callback runs, so it is gone even when the listener is
        // null.
        dialog.dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
