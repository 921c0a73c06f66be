package com.qihoo360.accounts.ui.base.presenter;

/**
 * A tap on the captcha image fetches a new one.
 */
class BindEmailRefreshCaptchaListener implements CaptchaRefreshCallback {

    final BindEmailPresenter presenter;

    BindEmailRefreshCaptchaListener(BindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.fetchCaptcha();
    }
}
