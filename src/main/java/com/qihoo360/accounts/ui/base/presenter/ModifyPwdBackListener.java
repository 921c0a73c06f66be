/*
 * Refresh handler that opens the SMS or voice dialog when voiceCodeEnable is set and firstTime is
 * not; otherwise it calls setNeedCaptcha(false).
 */
package com.qihoo360.accounts.ui.base.presenter;

class ModifyPwdBackListener implements CaptchaRefreshCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdBackListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onRefreshClick() {
        if (presenter.voiceCodeEnable && !presenter.firstTime) {
            presenter.showSmsVoiceDialog();
        } else {
            presenter.setNeedCaptcha(false);
        }
    }
}
