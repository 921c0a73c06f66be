/*
 * Receives the result of sending an SMS or voice code on the change-bind-phone screen and writes
 * it into the shared presenter state. Every outcome first clears checkStarted and dismisses
 * loading. The captcha outcomes then call requestSmsCode, and so does the error outcome unless
 * ErrorMessages says the errno keeps the current captcha.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class ChangeBindPhoneCodeListener implements SmsCallback {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneCodeListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SmsSendResponse response) {

        // firstTime is cleared only here, on success; the other outcomes leave it as it was.
        presenter.firstTime = false;
        presenter.checkStarted = false;
        presenter.dismissLoading();

        // The toast text follows voiceCodeSelected, so the message matches the mode the presenter
        // recorded for this send.
        if (presenter.voiceCodeSelected) {
            ToastManager.getInstance().showToast(presenter.activity,
                    ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_voice_send_success));
        } else {
            ToastManager.getInstance().showToast(presenter.activity,
                    ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        }
        // The server's verifyToken is kept in captchaCode and the captcha image is dropped before
        // restartLoading runs.
        presenter.captchaCode = response.verifyToken;
        presenter.captchaImage = null;
        presenter.restartLoading();
    }

    @Override
    public void onError(int type, int errno, String des) {

        presenter.checkStarted = false;
        presenter.dismissLoading();
        // A new captcha is requested only for errors that do not keep the current one; the toast
        // is shown either way.
        if (!ErrorMessages.shouldKeepCaptcha(errno)) {
            presenter.requestSmsCode();
        }
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getErrorMessage(presenter.activity, type, errno, des));
    }

    @Override
    public void onCaptchaRequired() {

        presenter.checkStarted = false;
        presenter.dismissLoading();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        presenter.requestSmsCode();
    }

    @Override
    public void onCaptchaError() {

        presenter.checkStarted = false;
        presenter.dismissLoading();
        presenter.requestSmsCode();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
