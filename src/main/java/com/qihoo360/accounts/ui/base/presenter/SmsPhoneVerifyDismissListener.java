/*
 * On dismissal of the phone-verify SMS request dialog, clears isRequestingSms before dismissing
 * the dialog, ending the busy state that the send callback also clears.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class SmsPhoneVerifyDismissListener implements LoadingDialog.DialogCallback {

    final SmsPhoneVerifyPersenter presenter;

    SmsPhoneVerifyDismissListener(SmsPhoneVerifyPersenter smsPhoneVerifyPersenter) {
        this.presenter = smsPhoneVerifyPersenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        this.presenter.isRequestingSms = false;
        dialog.dismiss();
    }
}
