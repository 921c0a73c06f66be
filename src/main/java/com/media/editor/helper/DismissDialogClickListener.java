/*
 * Click handler that only dismisses the dialog it was built with and reports nothing to any
 * listener.
 */
package com.media.editor.helper;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DismissDialogClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
