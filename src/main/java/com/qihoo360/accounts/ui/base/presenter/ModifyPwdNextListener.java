/*
 * Refresh callback that opens the password presenter's change-password web view each time it
 * fires.
 */
package com.qihoo360.accounts.ui.base.presenter;

class ModifyPwdNextListener implements CaptchaRefreshCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdNextListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onRefreshClick() {
        presenter.openChangePwdWebview();
    }
}
