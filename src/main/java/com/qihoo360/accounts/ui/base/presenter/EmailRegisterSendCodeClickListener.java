/*
 * Handles the send-code click on the email registration page by asking EmailRegisterPresenter to
 * send an email code, then logs a statistics event for the click.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class EmailRegisterSendCodeClickListener implements CaptchaRefreshCallback {
    final EmailRegisterPresenter emailRegisterPresenter;

    EmailRegisterSendCodeClickListener(EmailRegisterPresenter caller) {
        emailRegisterPresenter = caller;
    }
    @Override
    public void onRefreshClick() {

        emailRegisterPresenter.sendEmailCode();
        AccountStats.getInstance().onEvent("emailSms_sendCode_button");
    }
}
