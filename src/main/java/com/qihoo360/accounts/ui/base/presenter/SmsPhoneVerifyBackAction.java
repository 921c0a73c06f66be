/*
 * Turns a captcha-refresh click on the phone-verify page into a resubmission of the entered
 * verification code.
 */
package com.qihoo360.accounts.ui.base.presenter;

class SmsPhoneVerifyBackAction implements CaptchaRefreshCallback {

    final SmsPhoneVerifyPersenter presenter;

    SmsPhoneVerifyBackAction(SmsPhoneVerifyPersenter smsPhoneVerifyPersenter) {
        this.presenter = smsPhoneVerifyPersenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.submitVerifyCode();
    }
}
