/*
 * Handles a captcha-refresh click on the change-bind-phone screen by either leaving the page or
 * offering the SMS/voice choice, depending on two presenter flags.
 */
package com.qihoo360.accounts.ui.base.presenter;

class ChangeBindPhoneBackAction implements CaptchaRefreshCallback {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneBackAction(BaseChangeBindPhonePresenter baseChangeBindPhonePresenter) {
        this.presenter = baseChangeBindPhonePresenter;
    }

    @Override
    public void onRefreshClick() {
        // The page goes back when voice codes are off or on the first pass; only a later pass with
        // voice enabled shows the SMS/voice dialog.
        if (!this.presenter.voiceCodeEnabled || this.presenter.firstTime) {
            this.presenter.activity.goBack();
        } else {
            this.presenter.showSmsVoiceDialog();
        }
    }
}
