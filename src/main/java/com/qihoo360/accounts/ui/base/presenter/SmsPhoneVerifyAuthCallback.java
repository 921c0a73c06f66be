/*
 * Receives captcha fetch results for the phone-verify presenter, clearing isRequestingVoice on
 * success or error and then showing the captcha image or an error tip; onAuthFailure does nothing
 * and leaves the flag unchanged.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

class SmsPhoneVerifyAuthCallback implements CaptchaCallback {

    final SmsPhoneVerifyPersenter presenter;

    SmsPhoneVerifyAuthCallback(SmsPhoneVerifyPersenter smsPhoneVerifyPersenter) {
        this.presenter = smsPhoneVerifyPersenter;
    }

    @Override
    public void onAuth(CaptchaImage captchaImage) {
        this.presenter.isRequestingVoice = false;
        this.presenter.showCaptcha(captchaImage);
    }

    @Override
    public void onAuthFailure(int errorType, int errorCode, String errorMsg) {
    }

    @Override
    public void onAuthError(int errorCode) {
        this.presenter.isRequestingVoice = false;
        this.presenter.showErrorTip(errorCode);
    }
}
