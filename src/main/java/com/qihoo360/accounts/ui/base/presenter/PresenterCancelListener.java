/*
 * Loading-dialog callback for CompleteUserInfoPresenter's submit.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

/**
 * When the dialog is dismissed, it clears loading.
 */
class PresenterCancelListener implements LoadingDialog.DialogCallback {

    final CompleteUserInfoPresenter presenter;

    PresenterCancelListener(CompleteUserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        // The dialog is dismissed first, then loading is cleared, on each dismissal reported to
        // this callback.
        dialog.dismiss();
        presenter.loading = false;
    }
}
