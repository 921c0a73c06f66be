/*
 * When MobileRegisterPresenter's loading dialog is dismissed, clears the presenter's requesting
 * flag and then closes the dialog, ending the pending request.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class PendingDialogListener implements LoadingDialog.DialogCallback {
    final MobileRegisterPresenter presenter;

    PendingDialogListener(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        presenter.requesting = false;
        // 取消流程
        dialog.dismiss();
    }
}
