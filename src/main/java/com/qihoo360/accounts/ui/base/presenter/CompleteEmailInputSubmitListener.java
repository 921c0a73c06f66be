/*
 * Wires the refresh callback directly to the presenter's sendEmailCode, adding no state or checks
 * of its own.
 */
package com.qihoo360.accounts.ui.base.presenter;

/**
 * The click sends the code to the typed email.
 */
class CompleteEmailInputSubmitListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEmailInputPresenter presenter;

    CompleteEmailInputSubmitListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.presenter = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.sendEmailCode();
    }
}
