package com.media.editor.helper;

import android.view.View;

import android.app.AlertDialog;

/**
 * The network error dialog's log out button: closes the dialog and reports onLogout.
 */
final class NetworkLogoutClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final AlertDialogHelper.NetworkErrorListener listener;

    NetworkLogoutClickListener(AlertDialog dialog, AlertDialogHelper.NetworkErrorListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onLogout();
        }
    }
}
