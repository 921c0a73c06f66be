package com.qihoo360.accounts.ui.base.presenter;

/**
 * Sends the email code again when this is clicked.
 */
class CompleteEmailSkipListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEmailPresenter presenter;

    CompleteEmailSkipListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.presenter = completeUserInfoEmailPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.sendEmailCode();
    }
}
