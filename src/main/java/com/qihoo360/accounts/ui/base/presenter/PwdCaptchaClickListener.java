package com.qihoo360.accounts.ui.base.presenter;

/**
 * A click on the captcha image asks for a new one.
 */
class PwdCaptchaClickListener implements CaptchaRefreshCallback {
    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaClickListener(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestLogin();
    }
}
