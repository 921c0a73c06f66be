package com.qihoo360.accounts.ui.base.presenter;

/**
 * Sends the email code again when this is clicked.
 */
class CompleteEmailSkipListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEmailPresenter this$0;

    CompleteEmailSkipListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.this$0 = completeUserInfoEmailPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.this$0.sendEmailCode();
    }
}
