/*
 * Loading-dialog callback for the phone flow's user info fetch, bound to
 * CompleteUserInfoPhonePresenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

/**
 * When the dialog is dismissed, it clears fetchingUserInfo.
 */
class PhoneCancelListener implements LoadingDialog.DialogCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneCancelListener(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        // The dialog is dismissed first, then the flag is cleared, on each dismissal reported to
        // this callback.
        dialog.dismiss();
        presenter.fetchingUserInfo = false;
    }
}
