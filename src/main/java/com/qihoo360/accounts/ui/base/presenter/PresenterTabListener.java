package com.qihoo360.accounts.ui.base.presenter;

/**
 * On a refresh click, it submits the user info with "0" (filled in).
 */
class PresenterTabListener implements CaptchaRefreshCallback {

    final CompleteUserInfoPresenter presenter;

    PresenterTabListener(CompleteUserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.submitUserInfo("0");
    }

}
