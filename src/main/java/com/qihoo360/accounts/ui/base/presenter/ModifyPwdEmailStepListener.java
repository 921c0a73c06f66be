/*
 * Refresh callback that asks the email password presenter to send a verification code each time it
 * fires.
 */
package com.qihoo360.accounts.ui.base.presenter;

class ModifyPwdEmailStepListener implements CaptchaRefreshCallback {
    final ModifyPwdEmailPresenter presenter;

    ModifyPwdEmailStepListener(ModifyPwdEmailPresenter p) {
        presenter = p;
    }

    @Override
    public void onRefreshClick() {
        presenter.sendVerifyCode();
    }
}
