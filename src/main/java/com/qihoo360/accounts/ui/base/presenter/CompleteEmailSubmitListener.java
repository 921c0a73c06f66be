/*
 * Calls the presenter's submitUserInfo with "0", where the skip listeners in this package pass
 * "1".
 */
package com.qihoo360.accounts.ui.base.presenter;

class CompleteEmailSubmitListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEmailPresenter presenter;

    CompleteEmailSubmitListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.presenter = completeUserInfoEmailPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.submitUserInfo("0");
    }
}
