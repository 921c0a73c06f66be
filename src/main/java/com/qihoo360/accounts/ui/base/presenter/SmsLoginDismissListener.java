/*
 * When the SMS login page's loading dialog is dismissed, marks the presenter as no longer
 * requesting and closes the dialog passed in.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class SmsLoginDismissListener implements LoadingDialog.DialogCallback {

    final SmsPhoneLoginPresenter presenter;

    SmsLoginDismissListener(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        this.presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        // The flag is cleared here as well as in the send callbacks, so dismissing the dialog
        // alone also ends the busy state.
        this.presenter.requesting = false;
        dialog.dismiss();
    }
}
