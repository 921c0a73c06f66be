/*
 * On dismissal of the phone page's loading dialog, clears the presenter's requesting flag and then
 * dismisses the dialog passed in.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class SmsPhoneDismissListener implements LoadingDialog.DialogCallback {

    final SmsPhonePresenter presenter;

    SmsPhoneDismissListener(SmsPhonePresenter smsPhonePresenter) {
        this.presenter = smsPhonePresenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        this.presenter.requesting = false;
        dialog.dismiss();
    }
}
