package com.qihoo360.accounts.ui.base.presenter;

/**
 * On a refresh click, it requests the SMS code for the typed number.
 */
class InputVerifyListener implements CaptchaRefreshCallback {

    final CompleteUserInfoInputPresenter presenter;

    InputVerifyListener(CompleteUserInfoInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestSmsCode();
    }
}
