/*
 * Dismiss callback that closes the dialog and then clears checkingPwd on the email password
 * presenter, so a cancelled loading dialog no longer counts as a running check.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class ModifyPwdEmailDialogListener implements LoadingDialog.DialogCallback {
    final ModifyPwdEmailPresenter presenter;

    ModifyPwdEmailDialogListener(ModifyPwdEmailPresenter p) {
        presenter = p;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        presenter.checkingPwd = false;
    }
}
