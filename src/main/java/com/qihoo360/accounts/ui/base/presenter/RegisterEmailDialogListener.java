/*
 * When the loading dialog times out while the activation email is being resent, this closes the
 * dialog and clears sending, the same reset the email callback performs.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class RegisterEmailDialogListener implements LoadingDialog.DialogCallback {

    final RegisterEmailActivePresenter presenter;

    RegisterEmailDialogListener(RegisterEmailActivePresenter registerEmailActivePresenter) {
        presenter = registerEmailActivePresenter;
    }

    @Override
    public void onTimeout(Dialog dialog) {
        dialog.dismiss();
        presenter.sending = false;
    }
}
