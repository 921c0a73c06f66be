package com.qihoo360.accounts.ui.base.presenter;

/**
 * Sends a code with type "0", unlike the input screen, which sends "1".
 */
class CompleteEmailSkipListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEmailPresenter this$0;

    CompleteEmailSkipListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.this$0 = completeUserInfoEmailPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.this$0.sendCodeByType("0");
    }
}
