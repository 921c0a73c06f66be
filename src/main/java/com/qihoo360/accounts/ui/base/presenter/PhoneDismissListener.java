/*
 * Loading-dialog callback for the phone flow's request, bound to CompleteUserInfoPhonePresenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

/**
 * When the dialog is dismissed, it clears requesting.
 */
class PhoneDismissListener implements LoadingDialog.DialogCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneDismissListener(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        // The dialog is dismissed first, then the flag is cleared, on each dismissal reported to
        // this callback.
        dialog.dismiss();
        presenter.requesting = false;
    }
}
