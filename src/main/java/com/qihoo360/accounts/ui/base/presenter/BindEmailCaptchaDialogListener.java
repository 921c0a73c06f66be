/*
 * On a dismiss it only closes the dialog and changes no presenter state, unlike the sending
 * dialog's listener, which also clears codeSending.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

/**
 * Closes the bind-email progress dialog when it is dismissed.
 */
class BindEmailCaptchaDialogListener implements LoadingDialog.DialogCallback {

    final BindEmailPresenter presenter;

    BindEmailCaptchaDialogListener(BindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
}
