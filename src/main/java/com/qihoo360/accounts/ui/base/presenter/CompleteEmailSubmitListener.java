package com.qihoo360.accounts.ui.base.presenter;

/**
 * The click runs the presenter's submit.
 */
class CompleteEmailSubmitListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEmailPresenter this$0;

    CompleteEmailSubmitListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.this$0 = completeUserInfoEmailPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.this$0.submitUserInfo("0");
    }
}
