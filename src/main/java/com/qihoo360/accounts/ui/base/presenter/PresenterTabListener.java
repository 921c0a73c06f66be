package com.qihoo360.accounts.ui.base.presenter;

/**
 * On a refresh click, it asks for the verify code with "0".
 */
class PresenterTabListener implements CaptchaRefreshCallback {

    final CompleteUserInfoPresenter presenter;

    PresenterTabListener(CompleteUserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.sendVerifyCode("0");
    }

}
