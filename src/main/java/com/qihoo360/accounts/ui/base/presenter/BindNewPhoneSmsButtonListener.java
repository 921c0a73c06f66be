package com.qihoo360.accounts.ui.base.presenter;

/**
 * Listener for SMS button click.
 */
class BindNewPhoneSmsButtonListener implements CaptchaRefreshCallback {

    private final BaseChangeBindPhonePresenter presenter;

    BindNewPhoneSmsButtonListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        // Same rule as the bind screen: offer voice after the first send when voice codes are enabled.
        if (this.presenter.voiceCodeEnabled && !this.presenter.firstTime) {
            this.presenter.showSmsVoiceDialog();
        } else {
            this.presenter.startSmsVerify(false);
        }
    }
}
