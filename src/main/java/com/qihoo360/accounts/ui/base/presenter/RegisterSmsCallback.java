/*
 * Handles the result of sending an SMS or voice code in MobileRegisterPresenter. Each callback
 * first clears requesting and closes the verify dialog. Success shows a toast that depends on
 * needVoice, stores the returned token and calls startVoiceVerify. Retry and captcha error both
 * run launchSmsVerify again with the same country and phone.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class RegisterSmsCallback implements SmsCallback {
    final MobileRegisterPresenter presenter;

    RegisterSmsCallback(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SmsSendResponse response) {
        presenter.requesting = false;
        presenter.dismissVerifyDialog();
        // 根据是否语音验证提示发送成功
        if (presenter.needVoice) {
            ToastManager.getInstance().showToast(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_voice_send_success));
        } else {
            ToastManager.getInstance().showToast(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        }
        // The token is stored before startVoiceVerify is called.
        presenter.verifyToken = response.token;
        presenter.startVoiceVerify();
    }

    @Override
    public void onRetry() {
        presenter.requesting = false;
        presenter.dismissVerifyDialog();
        // 重新验证
        presenter.launchSmsVerify(presenter.country, presenter.mPhone);
    }

    @Override
    public void onCaptchaError() {
        presenter.requesting = false;
        presenter.dismissVerifyDialog();
        // 验证码错误，重新验证
        presenter.launchSmsVerify(presenter.country, presenter.mPhone);
    }

    @Override
    public void onError(int type, int code, String errorMsg) {
        presenter.requesting = false;
        presenter.dismissVerifyDialog();
        // Only non-retryable codes relaunch the SMS verification. Retryable codes skip the
        // relaunch, and both kinds are then passed to handleRegisterError.
        if (!ErrorMessages.isRetryableError(code)) {
            presenter.launchSmsVerify(presenter.country, presenter.mPhone);
        }
        presenter.handleRegisterError(type, code, errorMsg);
    }
}
