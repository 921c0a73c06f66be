/*
 * Handles the get-code click on the email registration input page by asking
 * EmailRegisterInputPresenter to send an email code, then logs a statistics event whatever the
 * request's outcome.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class EmailRegisterInputGetSmsClickListener implements CaptchaRefreshCallback {
    final EmailRegisterInputPresenter emailRegisterInputPresenter;

    EmailRegisterInputGetSmsClickListener(EmailRegisterInputPresenter caller) {
        emailRegisterInputPresenter = caller;
    }
    @Override
    public void onRefreshClick() {
        emailRegisterInputPresenter.sendEmailCode();

        AccountStats.getInstance().onEvent("emailRegister_getSms_button");

    }
}
