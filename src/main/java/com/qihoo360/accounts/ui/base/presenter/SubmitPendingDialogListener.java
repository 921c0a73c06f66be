/*
 * When the submit loading dialog is dismissed, closes it and clears the presenter's submitting
 * flag; the registration callbacks clear the same flag.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class SubmitPendingDialogListener implements LoadingDialog.DialogCallback {
    final MobileRegisterPresenter presenter;

    SubmitPendingDialogListener(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        // 取消提交
        dialog.dismiss();
        presenter.submitting = false;
    }
}
