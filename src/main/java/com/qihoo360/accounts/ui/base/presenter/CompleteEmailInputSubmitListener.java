package com.qihoo360.accounts.ui.base.presenter;

/**
 * The click sends the code to the typed email.
 */
class CompleteEmailInputSubmitListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEmailInputPresenter this$0;

    CompleteEmailInputSubmitListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.this$0 = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.this$0.sendEmailCode();
    }
}
