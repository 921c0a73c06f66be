/*
 * Refresh-click callback for the email verify presenter; each click sends the email code again
 * through sendEmailCode.
 */
package com.qihoo360.accounts.ui.base.presenter;

class EmailVerifyRefreshListener implements CaptchaRefreshCallback {

    final VerifySecWayEmailPresenter presenter;

    EmailVerifyRefreshListener(VerifySecWayEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.sendEmailCode();
    }
}
