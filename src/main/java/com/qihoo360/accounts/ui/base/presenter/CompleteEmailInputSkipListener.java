/*
 * The refresh callback serves here as a plain click handler; the argument to submitUserInfo is a
 * constant, not user input.
 */
package com.qihoo360.accounts.ui.base.presenter;

/**
 * Skips filling in the email ("1") when this is clicked.
 */
class CompleteEmailInputSkipListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEmailInputPresenter presenter;

    CompleteEmailInputSkipListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.presenter = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.submitUserInfo("1");
    }
}
