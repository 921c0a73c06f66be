/*
 * Serves CompleteUserInfoEmailInputPresenter as its LoadingDialog callback; the dialog is
 * dismissed before the flag is reset.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Closing the dialog clears sendingCode so the user can send again.
 */
class CompleteEmailInputDismissListener implements DialogCallback {
    final CompleteUserInfoEmailInputPresenter presenter;

    CompleteEmailInputDismissListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.presenter = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        // dismiss is called on the dialog passed in, not on one held by the presenter.
        dialog.dismiss();
        this.presenter.sendingCode = false;
    }
}
