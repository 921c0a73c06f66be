/*
 * When MobileRegisterInputPresenter's loading dialog is dismissed, clears the presenter's
 * requesting flag first and then closes the dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class SmsPendingDialogListener implements LoadingDialog.DialogCallback {
    final MobileRegisterInputPresenter presenter;

    SmsPendingDialogListener(MobileRegisterInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        presenter.requesting = false;
        dialog.dismiss();
    }
}
