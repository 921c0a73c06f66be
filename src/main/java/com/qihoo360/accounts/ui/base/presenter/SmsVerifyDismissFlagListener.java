/*
 * Clears the SMS verify presenter's isLoading flag when its loading dialog is dismissed, leaving
 * the dialog itself untouched.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class SmsVerifyDismissFlagListener implements LoadingDialog.DialogCallback {

    final SmsVerifyPresenter presenter;

    SmsVerifyDismissFlagListener(SmsVerifyPresenter smsVerifyPresenter) {
        this.presenter = smsVerifyPresenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        this.presenter.isLoading = false;
    }
}
