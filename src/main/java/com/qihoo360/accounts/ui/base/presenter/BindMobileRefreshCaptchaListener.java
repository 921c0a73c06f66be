/*
 * Wires the captcha's refresh action to the bind presenter, so each tap asks fetchCaptcha for a
 * new captcha.
 */
package com.qihoo360.accounts.ui.base.presenter;

/**
 * Listener for captcha refresh action.
 */
class BindMobileRefreshCaptchaListener implements CaptchaRefreshCallback {

    private final BindMobilePresenter presenter;

    BindMobileRefreshCaptchaListener(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.fetchCaptcha();
    }
}
