/*
 * Refresh callback that asks the email password presenter for a new captcha image each time it
 * fires.
 */
package com.qihoo360.accounts.ui.base.presenter;

class ModifyPwdEmailBackListener implements CaptchaRefreshCallback {
    final ModifyPwdEmailPresenter presenter;

    ModifyPwdEmailBackListener(ModifyPwdEmailPresenter p) {
        presenter = p;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestCaptcha();
    }
}
