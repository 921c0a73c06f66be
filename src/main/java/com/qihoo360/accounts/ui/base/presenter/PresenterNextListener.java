package com.qihoo360.accounts.ui.base.presenter;

/**
 * Offers the voice or SMS choice first when voice codes are enabled, and otherwise sends the code
 * by SMS.
 */
class PresenterNextListener implements CaptchaRefreshCallback {

    final CompleteUserInfoPresenter presenter;

    PresenterNextListener(CompleteUserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        if (presenter.voiceCodeEnabled) {
            presenter.showVoiceSmsDialog();
        } else {
            presenter.sendSmsCode(false);
        }
    }
}
