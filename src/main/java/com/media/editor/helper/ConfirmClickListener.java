/*
 * Retry handler for the network-error dialog. It dismisses the dialog, then calls onRetry on the
 * listener when one was supplied.
 */
package com.media.editor.helper;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final AlertDialog alertDialog;
    final AlertDialogHelper.NetworkErrorListener listener;

    ConfirmClickListener(AlertDialog alertDialog, AlertDialogHelper.NetworkErrorListener networkErrorListener) {
        this.alertDialog = alertDialog;
        this.listener = networkErrorListener;
    }

    public void onClick(View v) {
        // The dialog closes even with a null listener, and alertDialog itself must be non-null.
        this.alertDialog.dismiss();
        AlertDialogHelper.NetworkErrorListener networkErrorListener = this.listener;
        if (networkErrorListener != null) {
            networkErrorListener.onRetry();
        }
    }
}
