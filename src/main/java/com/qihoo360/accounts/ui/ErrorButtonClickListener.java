/*
 * Forwards a click on an error dialog button to the dialog's current listener, passing the
 * button's index among the show arguments.
 */
package com.qihoo360.accounts.ui;

import android.view.View;

class ErrorButtonClickListener implements View.OnClickListener {
    final ErrorDialogView dialog;
    final int id;

    ErrorButtonClickListener(ErrorDialogView dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        dialog.clickListener.onButtonClick(id);
    }
}
