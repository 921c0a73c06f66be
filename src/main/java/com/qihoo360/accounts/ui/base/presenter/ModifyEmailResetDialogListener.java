package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

/**
 * Dismissing the send-code dialog clears sendingCode, so a cancelled send does not block later
 * sends.
 */
class ModifyEmailResetDialogListener implements LoadingDialog.DialogCallback {

    final ModifyEmailPresenter presenter;

    ModifyEmailResetDialogListener(ModifyEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        presenter.sendingCode = false;
        dialog.dismiss();
    }
}
