package com.qihoo360.accounts.ui.base.presenter;

/**
 * On a refresh click, it skips completing ("1") and signs in.
 */
class PhoneRequestCodeListener implements CaptchaRefreshCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneRequestCodeListener(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.loginWithOauth("1");
    }
}
