/*
 * Click handler for the retry button of the network error dialog. It closes the dialog first, then
 * reports onRetry if a listener was given.
 */
package com.media.editor.helper;

import android.view.View;

import android.app.AlertDialog;

/**
 * The network error dialog's retry button: closes the dialog and reports onRetry.
 */
final class NetworkRetryClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final AlertDialogHelper.NetworkErrorListener listener;

    NetworkRetryClickListener(AlertDialog dialog, AlertDialogHelper.NetworkErrorListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means a retry that fails and shows the dialog again does not stack it
        // on this one.
        dialog.dismiss();
        if (listener != null) {
            listener.onRetry();
        }
    }
}
