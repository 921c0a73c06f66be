/*
 * Calls the presenter's loadEmail when the refresh control is tapped, and keeps no state of its
 * own.
 */
package com.qihoo360.accounts.ui.base.presenter;

class RegisterEmailRetryAction implements CaptchaRefreshCallback {

    final RegisterEmailActivePresenter presenter;

    RegisterEmailRetryAction(RegisterEmailActivePresenter registerEmailActivePresenter) {
        presenter = registerEmailActivePresenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.loadEmail();
    }
}
