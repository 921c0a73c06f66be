/*
 * On cancel, closes the EmailRegisterPresenter check dialog and clears checkInProgress, the same
 * flag that EmailRegisterLoginCallback and EmailRegisterSubmitRegisterCallback reset when a check
 * ends.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class EmailRegisterDialogCancelListener implements LoadingDialog.DialogCallback {
    final EmailRegisterPresenter emailRegisterPresenter;

    EmailRegisterDialogCancelListener(EmailRegisterPresenter caller) {
        emailRegisterPresenter = caller;
    }

    @Override
    public void onCancel(Dialog dialog) {

        dialog.dismiss();
        emailRegisterPresenter.checkInProgress = false;
    }
}
