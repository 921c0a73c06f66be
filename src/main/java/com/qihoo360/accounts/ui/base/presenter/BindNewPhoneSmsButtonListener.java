package com.qihoo360.accounts.ui.base.presenter;

/**
 * Listener for SMS button click.
 */
class BindNewPhoneSmsButtonListener implements CaptchaRefreshCallback {

    private final BindNewPhonePresenter presenter;

    BindNewPhoneSmsButtonListener(BindNewPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        // Same rule as the bind screen: resend after the first send when captcha is in use.
        if (this.presenter.useCaptcha && !this.presenter.firstTime) {
            this.presenter.resendSms();
        } else {
            this.presenter.requestCode(false);
        }
    }
}
