package com.qihoo360.accounts.ui.base.presenter;

/**
 * The code control sends a code to the typed email.
 */
class BindEmailSendCodeClickListener implements CaptchaRefreshCallback {

    final BindEmailPresenter presenter;

    BindEmailSendCodeClickListener(BindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.sendEmailCode();
    }
}
