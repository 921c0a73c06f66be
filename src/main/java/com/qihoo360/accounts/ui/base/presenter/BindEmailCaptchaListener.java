package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

/**
 * Result of a captcha fetch; a new fetch is allowed once one has answered.
 */
class BindEmailCaptchaListener implements CaptchaCallback {

    final BindEmailPresenter presenter;

    BindEmailCaptchaListener(BindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CaptchaImage result) {
        presenter.verifyRequested = false;
        presenter.showCaptcha(result);
    }

    @Override
    public void onErrorCode(int errorCode) {
        presenter.verifyRequested = false;
        presenter.showError(errorCode);
    }
}
