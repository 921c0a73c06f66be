package com.qihoo360.accounts.ui.base.presenter;

/**
 * Sends a code with type "1" when this is clicked.
 */
class CompleteEmailInputSkipListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEmailInputPresenter this$0;

    CompleteEmailInputSkipListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.this$0 = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.this$0.sendCodeByType("1");
    }
}
