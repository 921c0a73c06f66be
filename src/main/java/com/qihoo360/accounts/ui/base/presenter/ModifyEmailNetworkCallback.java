/*
 * Routes the result of a captcha image request back into the email presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

class ModifyEmailNetworkCallback implements CaptchaCallback {

    final ModifyEmailPresenter presenter;

    ModifyEmailNetworkCallback(ModifyEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CaptchaImage result) {
        // Clear the pending-request flag first, then hand the image to the presenter for display.
        presenter.captchaRequested = false;
        presenter.showCaptcha(result);
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
    }

    @Override
    public void onErrorCode(int errorCode) {
        // The error-code branch clears the same flag before the presenter reports the code.
        presenter.captchaRequested = false;
        presenter.showErrorCode(errorCode);
    }
}
