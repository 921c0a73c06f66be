/*
 * Maps a captcha-refresh click on the phone-verify page to requestVoiceCode, the same call the
 * login callback makes after captcha problems.
 */
package com.qihoo360.accounts.ui.base.presenter;

class SmsPhoneVerifyRetryAction implements CaptchaRefreshCallback {

    final SmsPhoneVerifyPersenter presenter;

    SmsPhoneVerifyRetryAction(SmsPhoneVerifyPersenter smsPhoneVerifyPersenter) {
        this.presenter = smsPhoneVerifyPersenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.requestVoiceCode();
    }
}
