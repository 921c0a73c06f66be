/*
 * Refresh callback that asks the password presenter for a new captcha image each time it fires.
 */
package com.qihoo360.accounts.ui.base.presenter;

class ModifyPwdStepListener implements CaptchaRefreshCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdStepListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestCaptcha();
    }
}
