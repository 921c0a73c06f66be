/*
 * Dismisses the dialog it is given before resetting submitting on CompleteUserInfoEmailPresenter;
 * CompleteEmailLoginListener clears the same flag on success.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Closing the dialog clears submitting.
 */
class CompleteEmailRetryListener implements DialogCallback {
    final CompleteUserInfoEmailPresenter presenter;

    CompleteEmailRetryListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.presenter = completeUserInfoEmailPresenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        this.presenter.submitting = false;
    }
}
