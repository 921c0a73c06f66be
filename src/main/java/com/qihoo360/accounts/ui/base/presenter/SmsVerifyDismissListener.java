/*
 * On dismissal of the SMS request dialog, resets smsRequested, the same flag the send callback
 * clears, and then dismisses the dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class SmsVerifyDismissListener implements LoadingDialog.DialogCallback {

    final SmsVerifyPresenter presenter;

    SmsVerifyDismissListener(SmsVerifyPresenter smsVerifyPresenter) {
        this.presenter = smsVerifyPresenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        this.presenter.smsRequested = false;
        dialog.dismiss();
    }
}
