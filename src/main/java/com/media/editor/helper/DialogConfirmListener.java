/*
 * Click handler for an AlertDialog's confirm button: it closes the dialog, then asks the
 * NetworkErrorListener to log out.
 */
package com.media.editor.helper;

import android.app.AlertDialog;
import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
    final AlertDialog dialog;
    final AlertDialogHelper.NetworkErrorListener callback;

    DialogConfirmListener(AlertDialog dialog, AlertDialogHelper.NetworkErrorListener listener) {
        this.dialog = dialog;
        this.callback = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // A null listener is allowed; the click then only closes the dialog.
        if (callback != null) {
            callback.onLogout();
        }
    }
}
