/*
 * Refresh callback that triggers the email password presenter's submitNewPassword step each time
 * it fires.
 */
package com.qihoo360.accounts.ui.base.presenter;

class ModifyPwdEmailNextListener implements CaptchaRefreshCallback {
    final ModifyPwdEmailPresenter presenter;

    ModifyPwdEmailNextListener(ModifyPwdEmailPresenter p) {
        presenter = p;
    }

    @Override
    public void onRefreshClick() {
        presenter.submitNewPassword();
    }
}
