package com.qihoo360.accounts.ui.base.presenter;

/**
 * Skips filling in the email ("1") when this is clicked.
 */
class CompleteEmailInputSkipListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEmailInputPresenter this$0;

    CompleteEmailInputSkipListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.this$0 = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.this$0.submitUserInfo("1");
    }
}
