package com.qihoo360.accounts.ui.base.presenter;

/**
 * On a refresh click, it starts completion again.
 */
class InputVerifyListener implements CaptchaRefreshCallback {

    final CompleteUserInfoInputPresenter presenter;

    InputVerifyListener(CompleteUserInfoInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.startComplete();
    }
}
