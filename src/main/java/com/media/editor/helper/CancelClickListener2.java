/*
 * Cancel handler for a network-error dialog. It dismisses the dialog it was built with, then calls
 * onCancel on the listener, or skips the callback when the listener is null.
 */
package com.media.editor.helper;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final AlertDialog alertDialog;
    final AlertDialogHelper.NetworkErrorListener listener;

    CancelClickListener2(AlertDialog alertDialog, AlertDialogHelper.NetworkErrorListener networkErrorListener) {
        this.alertDialog = alertDialog;
        this.listener = networkErrorListener;
    }

    public void onClick(View v) {
        // alertDialog must be non-null because dismiss is called unconditionally.
        this.alertDialog.dismiss();
        AlertDialogHelper.NetworkErrorListener networkErrorListener = this.listener;
        if (networkErrorListener != null) {
            networkErrorListener.onCancel();
        }
    }
}
