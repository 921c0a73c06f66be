/*
 * Maps a captcha-refresh click on the SMS login page to a resubmission of the SMS verification
 * through the presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

class SmsLoginBackAction implements CaptchaRefreshCallback {

    final SmsPhoneLoginPresenter presenter;

    SmsLoginBackAction(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        this.presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.submitSmsVerify();
    }
}
