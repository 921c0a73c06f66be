/*
 * Refresh-click callback that resubmits the whole login through submitLogin, unlike
 * PasswordLoginRefreshListener, which only fetches a new captcha.
 */
package com.qihoo360.accounts.ui.base.presenter;

class PasswordLoginCaptchaRefreshListener implements CaptchaRefreshCallback {

    final BasePasswordLoginPresenter presenter;

    PasswordLoginCaptchaRefreshListener(BasePasswordLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.submitLogin();
    }
}
