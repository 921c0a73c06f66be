/*
 * On cancel, clears the EmailRegisterPresenter codeRequested flag and closes the email-code
 * dialog; EmailRegisterSmsCallback also resets that flag when a code request ends.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class EmailRegisterDialogListener implements LoadingDialog.DialogCallback {
    final EmailRegisterPresenter emailRegisterPresenter;

    EmailRegisterDialogListener(EmailRegisterPresenter caller) {
        emailRegisterPresenter = caller;
    }

    @Override
    public void onCancel(Dialog dialog) {
        emailRegisterPresenter.codeRequested = false;
        dialog.dismiss();
    }
}
