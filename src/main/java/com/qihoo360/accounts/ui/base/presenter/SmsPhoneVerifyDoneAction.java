/*
 * Routes a captcha-refresh click on the phone-verify page to a fresh SMS code request through the
 * presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

class SmsPhoneVerifyDoneAction implements CaptchaRefreshCallback {

    final SmsPhoneVerifyPersenter presenter;

    SmsPhoneVerifyDoneAction(SmsPhoneVerifyPersenter smsPhoneVerifyPersenter) {
        this.presenter = smsPhoneVerifyPersenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.requestSmsCode();
    }
}
