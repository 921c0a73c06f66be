package com.qihoo360.accounts.ui.base.presenter;

/**
 * Routes a captcha-refresh click to a new SMS code request, which fetches a fresh captcha.
 */
class SmsLoginRetryAction implements CaptchaRefreshCallback {

    final SmsPhoneLoginPresenter presenter;

    SmsLoginRetryAction(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        this.presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.requestSmsCode();
    }
}
