/*
 * Click handler that asks ModifyEmailPresenter for a new captcha through requestCaptcha.
 */
package com.qihoo360.accounts.ui.base.presenter;

class EmailSubmitClickListener implements CaptchaRefreshCallback {
    final ModifyEmailPresenter presenter;

    EmailSubmitClickListener(ModifyEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestCaptcha();
    }
}
