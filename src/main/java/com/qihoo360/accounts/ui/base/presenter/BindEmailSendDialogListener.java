package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

/**
 * Dismissing the sending dialog allows a new email code to be sent.
 */
class BindEmailSendDialogListener implements LoadingDialog.DialogCallback {

    final BindEmailPresenter presenter;

    BindEmailSendDialogListener(BindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        presenter.codeSending = false;
        dialog.dismiss();
    }
}
