/*
 * Click hook that lets a refresh in the phone flow start the presenter's SMS code request again.
 */
package com.qihoo360.accounts.ui.base.presenter;

/**
 * On a refresh click, it retries requestSmsCode.
 */
class PhoneVerifyListener implements CaptchaRefreshCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneVerifyListener(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestSmsCode();
    }
}
