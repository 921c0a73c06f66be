/*
 * When the phone-verify loading dialog is dismissed, sets isLoadingShown to false; unlike the
 * other dismiss listeners here, it does not call dismiss on the dialog itself.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class SmsPhoneVerifyDismissFlagListener implements LoadingDialog.DialogCallback {

    final SmsPhoneVerifyPersenter presenter;

    SmsPhoneVerifyDismissFlagListener(SmsPhoneVerifyPersenter smsPhoneVerifyPersenter) {
        this.presenter = smsPhoneVerifyPersenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        this.presenter.isLoadingShown = false;
    }
}
