/*
 * Handles SMS send results for the phone-verify presenter. Every path first clears isRequestingSms
 * and dismisses the tip. Success stores the returned code, clears captchaInfo and starts the
 * countdown; captcha prompts and captcha errors always call requestVoiceCode, and generic errors
 * do so only for codes that ErrorMessages does not mark as special. A toast is shown on every
 * path.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class SmsPhoneVerifySendCallback implements SmsCallback {

    final SmsPhoneVerifyPersenter presenter;

    SmsPhoneVerifySendCallback(SmsPhoneVerifyPersenter smsPhoneVerifyPersenter) {
        this.presenter = smsPhoneVerifyPersenter;
    }

    @Override
    public void onSendSuccess(SmsSendResponse smsSendResponse) {
        this.presenter.isRequestingSms = false;
        this.presenter.dismissTip();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        // The new code is stored and captchaInfo is cleared before startCountdown runs, so the
        // countdown begins with that state already in place.
        this.presenter.captchaCode = smsSendResponse.code;
        this.presenter.captchaInfo = null;
        this.presenter.startCountdown();
    }

    @Override
    public void onCaptchaPrompt() {
        this.presenter.isRequestingSms = false;
        this.presenter.dismissTip();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        this.presenter.requestVoiceCode();
    }

    @Override
    public void onCaptchaError() {
        this.presenter.isRequestingSms = false;
        this.presenter.dismissTip();
        this.presenter.requestVoiceCode();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        this.presenter.isRequestingSms = false;
        this.presenter.dismissTip();
        // Special codes skip requestVoiceCode but still get the toast, whose text is built from
        // type, code and message.
        if (!ErrorMessages.isSpecialErrorCode(errorCode)) {
            this.presenter.requestVoiceCode();
        }
        ToastManager.getInstance().showToast(this.presenter.activity, ErrorMessages.getErrorMessage(this.presenter.activity, errorType, errorCode, errorMsg));
    }
}
