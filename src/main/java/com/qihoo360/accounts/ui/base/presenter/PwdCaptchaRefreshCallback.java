package com.qihoo360.accounts.ui.base.presenter;

/**
 * The login button of the captcha page signs in with the typed captcha.
 */
class PwdCaptchaRefreshCallback implements CaptchaRefreshCallback {
    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaRefreshCallback(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.submitVerification();
    }
}
