/*
 * Refresh callback whose only action is to run the password presenter's checkWeakPassword step.
 */
package com.qihoo360.accounts.ui.base.presenter;

class ModifyPwdCaptchaListener implements CaptchaRefreshCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdCaptchaListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onRefreshClick() {
        presenter.checkWeakPassword();
    }
}
