/*
 * Handles the result of sending an SMS code from the phone-entry page. Every path dismisses the
 * captcha dialog first. Success stores the returned code and opens the SMS verify page with
 * country, phone and code, while captcha prompts, captcha errors and non-special errors open the
 * captcha verify page instead; special error codes only produce a toast. No requesting flag is
 * touched here.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class SmsPhoneSendCallback implements SmsCallback {
    final SmsPhonePresenter presenter;

    SmsPhoneSendCallback(SmsPhonePresenter smsPhonePresenter) {
        this.presenter = smsPhonePresenter;
    }

    @Override
    public void onSendSuccess(SmsSendResponse smsSendResponse) {
        this.presenter.dismissCaptchaDialog();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        this.presenter.captchaCode = smsSendResponse.code;
        // captchaCode is stored before openSmsVerify reads it back, so the verify page receives
        // the code from this response.
        this.presenter.openSmsVerify(this.presenter.country, this.presenter.view.getPhoneNumber(), this.presenter.captchaCode);
    }

    @Override
    public void onCaptchaPrompt() {
        this.presenter.dismissCaptchaDialog();
        this.presenter.openCaptchaVerify(this.presenter.country, this.presenter.view.getPhoneNumber());
    }

    @Override
    public void onCaptchaError() {
        this.presenter.dismissCaptchaDialog();
        this.presenter.openCaptchaVerify(this.presenter.country, this.presenter.view.getPhoneNumber());
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        this.presenter.dismissCaptchaDialog();
        // The account listener hears about every error before the branch below, whether or not the
        // code is special.
        if (this.presenter.accountListener != null) {
            this.presenter.accountListener.handleLoginError(errorType, errorCode, errorMsg);
        }
        // Non-special errors send the user to captcha verification without a message; only special
        // codes are toasted.
        if (!ErrorMessages.isSpecialErrorCode(errorCode)) {
            this.presenter.openCaptchaVerify(this.presenter.country, this.presenter.view.getPhoneNumber());
        } else {
            ToastManager.getInstance().showToast(this.presenter.activity, ErrorMessages.getErrorMessage(this.presenter.activity, errorType, errorCode, errorMsg));
        }
    }
}
