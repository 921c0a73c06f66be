/*
 * On a resend click, opens the SMS-or-voice choice dialog when voice codes are enabled and
 * otherwise starts SMS verification directly; the tracking event is recorded in both cases.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class FindPwdMobileResendClickListener implements CaptchaRefreshCallback {
    final FindPwdPresenter presenter;

    FindPwdMobileResendClickListener(FindPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        if (presenter.voiceCodeEnabled) {
            presenter.showSmsVoiceDialog();
        } else {
            presenter.startSmsVerify(false);
        }
        AccountStats.getInstance().trackEvent("mobileRePwdSms_sendCode_button");
    }
}
