/*
 * Receives the result of sending a verification code for the bind-mobile screen. Each of the four
 * paths first clears the presenter's sendingCode flag and hides the sending dialog. On success it
 * toasts voice or SMS success depending on voiceCodeRequested, stores the returned code and drops
 * the old captcha image before starting the view's countdown. Both captcha paths load a fresh
 * captcha; the error path does so only when ErrorMessages.needsCaptcha does not flag the code.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Callback for SMS code send request.
 */
class BindMobileCaptchaSendCallback implements SmsCallback {

    private final BindMobilePresenter presenter;

    BindMobileCaptchaSendCallback(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSmsSuccess(SmsSendResponse response) {
        // Clearing firstTime is what lets BindMobileSmsButtonListener offer the SMS/voice choice
        // on later presses when voice codes are enabled.
        this.presenter.firstTime = false;
        this.presenter.sendingCode = false;
        this.presenter.hideSendingDialog();

        if (this.presenter.voiceCodeRequested) {
            ToastManager.getInstance().show(this.presenter.activity,
                    ResourceUtils.getString(this.presenter.activity,
                            R.string.qihoo_accounts_toast_voice_send_success));
        } else {
            ToastManager.getInstance().show(this.presenter.activity,
                    ResourceUtils.getString(this.presenter.activity,
                            R.string.qihoo_accounts_toast_sms_send_success));
        }

        this.presenter.captchaCode = response.code;
        this.presenter.captchaImage = null;
        this.presenter.view.startCountdown();
    }

    @Override
    public void onCaptchaRequired() {
        this.presenter.sendingCode = false;
        this.presenter.hideSendingDialog();
        ToastManager.getInstance().show(this.presenter.activity,
                ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        // The prompt toast is shown first, then fetchCaptcha loads the captcha the server now asks
        // for.
        this.presenter.fetchCaptcha();
    }

    @Override
    public void onCaptchaError() {
        this.presenter.sendingCode = false;
        this.presenter.hideSendingDialog();
        // Here the fetch starts before the toast, the reverse of onCaptchaRequired.
        this.presenter.fetchCaptcha();
        ToastManager.getInstance().show(this.presenter.activity,
                ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onSmsError(int type, int code, String msg) {
        this.presenter.sendingCode = false;
        this.presenter.hideSendingDialog();

        if (!ErrorMessages.needsCaptcha(code)) {
            this.presenter.fetchCaptcha();
        }

        ToastManager.getInstance().show(this.presenter.activity,
                ErrorMessages.getMessage(this.presenter.activity, type, code, msg));
    }
}
