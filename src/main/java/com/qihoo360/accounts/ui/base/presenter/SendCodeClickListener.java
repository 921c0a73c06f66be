/*
 * When voice codes are enabled, asks the user to choose through showSmsVoiceDialog; otherwise it
 * requests an SMS directly with requestSms(false). The button event is recorded in both cases.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class SendCodeClickListener implements CaptchaRefreshCallback {
    final MobileRegisterPresenter presenter;

    SendCodeClickListener(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        // 如果语音可用，则提示语音
        if (presenter.voiceEnabled) {
            presenter.showSmsVoiceDialog();
        } else {
            presenter.requestSms(false);
        }
        // 发送验证码按钮点击事件
        AccountStats.getInstance().recordEvent("mobileSms_sendCode_button");
    }
}
