/*
 * When the loading dialog for SMS phone login times out, this clears the presenter's requesting
 * flag so the flow is no longer marked as busy.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class SmsPhoneDialogDismissListener implements LoadingDialog.DialogCallback {

    final SmsPhoneLoginPresenter presenter;

    SmsPhoneDialogDismissListener(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onTimeout(Dialog dialog) {
        presenter.requesting = false;
    }
}
