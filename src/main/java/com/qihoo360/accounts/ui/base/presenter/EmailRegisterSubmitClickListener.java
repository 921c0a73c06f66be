package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

/**
 * Submit-button handler on the email registration code screen.
 */
class EmailRegisterSubmitClickListener implements CaptchaRefreshCallback {
    final EmailRegisterPresenter emailRegisterPresenter;

    EmailRegisterSubmitClickListener(EmailRegisterPresenter caller) {
        emailRegisterPresenter = caller;
    }
    @Override
    public void onRefreshClick() {
        emailRegisterPresenter.registerByEmail();
        AccountStats.getInstance().onEvent("emailSms_submit_button");
    }
}
