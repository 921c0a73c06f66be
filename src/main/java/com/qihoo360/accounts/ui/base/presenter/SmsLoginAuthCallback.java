/*
 * Receives the captcha fetch result for the SMS login presenter, clearing its captchaRequested
 * flag and then showing either the captcha image or the error code.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

class SmsLoginAuthCallback implements CaptchaCallback {

    final SmsPhoneLoginPresenter presenter;

    SmsLoginAuthCallback(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        this.presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onAuth(CaptchaImage captchaImage) {
        this.presenter.captchaRequested = false;
        this.presenter.showCaptcha(captchaImage);
    }

    /**
     * Failures are ignored here, so captchaRequested stays true after this callback.
     */
    @Override
    public void onAuthFailure(int errorType, int errorCode, String errorMsg) {
    }

    @Override
    public void onAuthError(int errorCode) {
        // The error path mirrors onAuth: it resets the flag, then hands the raw code to the
        // presenter for display.
        this.presenter.captchaRequested = false;
        this.presenter.showErrorCode(errorCode);
    }
}
