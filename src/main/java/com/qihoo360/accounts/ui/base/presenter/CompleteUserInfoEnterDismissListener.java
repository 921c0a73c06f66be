/*
 * Works like the retry listeners of the email pages but on CompleteUserInfoEnterPresenter; dismiss
 * runs on the dialog handed in before the flag changes.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Closing the dialog clears submitting.
 */
class CompleteUserInfoEnterDismissListener implements DialogCallback {
    final CompleteUserInfoEnterPresenter presenter;

    CompleteUserInfoEnterDismissListener(CompleteUserInfoEnterPresenter completeUserInfoEnterPresenter) {
        this.presenter = completeUserInfoEnterPresenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        this.presenter.submitting = false;
    }
}
