/*
 * Submits the SMS verify step of phone login through submitSmsVerify each time the bound control
 * is tapped.
 */
package com.qihoo360.accounts.ui.base.presenter;

class SmsPhoneLoginAction implements CaptchaRefreshCallback {

    final SmsPhoneLoginPresenter presenter;

    SmsPhoneLoginAction(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.submitSmsVerify();
    }
}
