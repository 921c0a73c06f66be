package com.qihoo360.accounts.ui.base.presenter;

/**
 * Checks the captcha first when one is needed, and otherwise sends the code with false.
 */
class PresenterNextListener implements CaptchaRefreshCallback {

    final CompleteUserInfoPresenter presenter;

    PresenterNextListener(CompleteUserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        if (presenter.mNeedCaptcha) {
            presenter.checkCaptcha();
        } else {
            presenter.sendSmsCode(false);
        }
    }
}
