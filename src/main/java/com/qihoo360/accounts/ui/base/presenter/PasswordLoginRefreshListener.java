/*
 * Refresh-click callback that asks the password login presenter for a new captcha through
 * requestLoginCaptcha.
 */
package com.qihoo360.accounts.ui.base.presenter;

class PasswordLoginRefreshListener implements CaptchaRefreshCallback {

    final BasePasswordLoginPresenter presenter;

    PasswordLoginRefreshListener(BasePasswordLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestLoginCaptcha();
    }
}
