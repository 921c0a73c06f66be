/*
 * Decides what the get-code button does and records a stats event for each press.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

/**
 * Listener for the get-SMS button click.
 */
class BindMobileSmsButtonListener implements CaptchaRefreshCallback {

    private final BindMobilePresenter presenter;

    BindMobileSmsButtonListener(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        // The SMS/voice choice appears only when voice codes are enabled and a code has already
        // been sent, since a successful send clears firstTime; otherwise the code is sent
        // directly.
        if (this.presenter.voiceCodeEnabled && !this.presenter.firstTime) {
            this.presenter.showSmsVoiceDialog();
        } else {
            this.presenter.sendMobileCode(false);
        }
        AccountStats.getInstance().onEvent("bindMobile_getSms_button");
    }
}
