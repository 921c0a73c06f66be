/*
 * On cancel, clears EmailRegisterInputPresenter's sendingCode flag and closes its loading dialog;
 * EmailRegisterInputSmsCallback also clears that flag in each outcome of the email code request.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class EmailRegisterInputDialogListener implements LoadingDialog.DialogCallback {
    final EmailRegisterInputPresenter emailRegisterInputPresenter;

    EmailRegisterInputDialogListener(EmailRegisterInputPresenter caller) {
        emailRegisterInputPresenter = caller;
    }
    @Override
    public void onCancel(Dialog dialog) {
        emailRegisterInputPresenter.sendingCode = false;
        dialog.dismiss();
    }
}
