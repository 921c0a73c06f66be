/*
 * Dismisses the dialog for the SMS verify page and then clears captchaRequested; the order is the
 * reverse of the other dismiss listeners, with the dialog first and the flag second.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class SmsVerifyDismissResetListener implements LoadingDialog.DialogCallback {

    final SmsVerifyPresenter presenter;

    SmsVerifyDismissResetListener(SmsVerifyPresenter smsVerifyPresenter) {
        this.presenter = smsVerifyPresenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        this.presenter.captchaRequested = false;
    }
}
