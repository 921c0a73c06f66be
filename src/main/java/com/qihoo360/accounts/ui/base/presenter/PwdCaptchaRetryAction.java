/*
 * Re-runs the presenter's requestLogin when the refresh control is tapped, and keeps no state of
 * its own.
 */
package com.qihoo360.accounts.ui.base.presenter;

class PwdCaptchaRetryAction implements CaptchaRefreshCallback {

    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaRetryAction(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestLogin();
    }
}
