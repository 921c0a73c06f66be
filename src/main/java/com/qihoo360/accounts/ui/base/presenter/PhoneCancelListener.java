package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.AccountDialog;

/**
 * When the dialog is dismissed, it clears mIsCompleting.
 */
class PhoneCancelListener implements AccountDialog.DialogCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneCancelListener(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        presenter.mIsCompleting = false;
    }
}
