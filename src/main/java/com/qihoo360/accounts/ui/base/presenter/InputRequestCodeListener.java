package com.qihoo360.accounts.ui.base.presenter;

/**
 * On a refresh click, it asks the presenter to send the verify code with "1".
 */
class InputRequestCodeListener implements CaptchaRefreshCallback {

    final CompleteUserInfoInputPresenter presenter;

    InputRequestCodeListener(CompleteUserInfoInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.sendVerifyCode("1");
    }
}
