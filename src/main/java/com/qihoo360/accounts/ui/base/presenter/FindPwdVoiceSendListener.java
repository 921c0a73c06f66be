/*
 * Reacts to the outcome of sending a phone verification code by SMS or voice. Every callback first
 * sets sendingSms back to false and dismisses the loading view. Success shows a toast for the
 * channel used, stores the verify token and registers a receiver. The captcha cases and
 * non-retryable errors open captcha verification for the presenter's country and phone.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class FindPwdVoiceSendListener implements SmsCallback {
    final FindPwdPresenter presenter;

    FindPwdVoiceSendListener(FindPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        presenter.sendingSms = false;
        presenter.dismissLoading();
        // A retryable error gets only the toast; any other code opens captcha verification first
        // and then shows the toast.
        if (!ErrorMessages.isRetryableError(errorCode)) {
            presenter.openCaptchaVerify(presenter.country, presenter.mPhone);
        }
        ToastManager.getInstance().show(presenter.activity, ErrorMessages.getMessage(presenter.activity, errorType, errorCode, errorMsg));
    }

    @Override
    public void onSuccess(SmsSendResponse response) {
        presenter.sendingSms = false;
        presenter.dismissLoading();
        // needVoice picks the voice or the SMS success text.
        if (presenter.needVoice) {
            ToastManager.getInstance().show(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_voice_send_success));
        } else {
            ToastManager.getInstance().show(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        }
        presenter.verifyToken = response.verifyToken;
        // The token is saved before the receiver is registered.
        presenter.registerCaptchaReceiver();
    }

    @Override
    public void onNeedCaptcha() {
        presenter.sendingSms = false;
        presenter.dismissLoading();
        presenter.openCaptchaVerify(presenter.country, presenter.mPhone);
    }

    @Override
    public void onCaptchaError() {
        presenter.sendingSms = false;
        presenter.dismissLoading();
        presenter.openCaptchaVerify(presenter.country, presenter.mPhone);
        ToastManager.getInstance().show(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
