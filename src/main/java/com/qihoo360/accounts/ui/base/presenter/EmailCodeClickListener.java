/*
 * Click handler that makes ModifyEmailPresenter send the email verification code again.
 */
package com.qihoo360.accounts.ui.base.presenter;

class EmailCodeClickListener implements CaptchaRefreshCallback {
    final ModifyEmailPresenter presenter;

    EmailCodeClickListener(ModifyEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.sendVerifyCode();
    }
}
