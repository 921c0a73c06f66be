/*
 * Routes a captcha image result back into the email password presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

class ModifyPwdEmailNetworkCallback implements CaptchaCallback {
    final ModifyPwdEmailPresenter presenter;

    ModifyPwdEmailNetworkCallback(ModifyPwdEmailPresenter p) {
        presenter = p;
    }

    @Override
    public void onSuccess(CaptchaImage result) {
        // Clear the request flag before the image is shown.
        presenter.captchaRequested = false;
        presenter.showCaptcha(result);
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
    }

    @Override
    public void onErrorCode(int errorCode) {
        // The error-code branch clears the same flag and lets the presenter report the code.
        presenter.captchaRequested = false;
        presenter.showErrorCode(errorCode);
    }
}
