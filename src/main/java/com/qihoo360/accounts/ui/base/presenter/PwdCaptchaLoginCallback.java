/*
 * Hands the captcha request's outcome back to PwdCaptchaVerifyPresenter, clearing its requesting
 * flag on both paths so another request can start.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

/**
 * The captcha of the password sign-in's captcha page arrived, or could not be had.
 */
class PwdCaptchaLoginCallback implements CaptchaCallback {
    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaLoginCallback(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CaptchaImage captcha) {
        presenter.requesting = false;
        presenter.loadCaptcha(captcha);
    }

    @Override
    public void onError(int errorType, int errorCode, String message) {
        // Only the error code reaches the presenter; the type and message are dropped.
        presenter.requesting = false;
        presenter.showError(errorCode);
    }
}
