package com.qihoo360.accounts.ui.base.presenter;

/**
 * On a refresh click, it asks for the verify code with "1".
 */
class PhoneRequestCodeListener implements CaptchaRefreshCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneRequestCodeListener(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.sendVerifyCode("1");
    }
}
