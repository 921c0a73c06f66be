/*
 * Handles the outcome of an SMS code send for the SMS login presenter. Every outcome first clears
 * the requesting flag and dismisses the captcha dialog. Success stores the returned code, drops
 * the cached captcha image and calls setupCleaner; captcha prompts and captcha errors always call
 * fetchCaptcha, and the generic error path does so only for codes that ErrorMessages does not flag
 * as special. A toast is shown on every path.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class SmsLoginSendCallback implements SmsCallback {

    final SmsPhoneLoginPresenter presenter;

    SmsLoginSendCallback(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        this.presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onSendSuccess(SmsSendResponse smsSendResponse) {
        this.presenter.requesting = false;
        this.presenter.dismissCaptchaDialog();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        // captchaCode is taken from the response and captchaImage is cleared together, so the
        // presenter holds the new code with no image from before this send beside it.
        this.presenter.captchaCode = smsSendResponse.code;
        this.presenter.captchaImage = null;
        this.presenter.setupCleaner();
    }

    @Override
    public void onCaptchaPrompt() {
        this.presenter.requesting = false;
        this.presenter.dismissCaptchaDialog();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        this.presenter.fetchCaptcha();
    }

    @Override
    public void onCaptchaError() {
        this.presenter.requesting = false;
        this.presenter.dismissCaptchaDialog();
        this.presenter.fetchCaptcha();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        this.presenter.requesting = false;
        this.presenter.dismissCaptchaDialog();
        // Special error codes skip the captcha refresh; the toast still appears for every error,
        // with text resolved from type, code and message.
        if (!ErrorMessages.isSpecialErrorCode(errorCode)) {
            this.presenter.fetchCaptcha();
        }
        ToastManager.getInstance().showToast(this.presenter.activity, ErrorMessages.getErrorMessage(this.presenter.activity, errorType, errorCode, errorMsg));
    }
}
