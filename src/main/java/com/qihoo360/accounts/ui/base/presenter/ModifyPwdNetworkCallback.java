package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

/**
 * Captcha image callback that clears captchaRequested on the success and error-code paths.
 */
class ModifyPwdNetworkCallback implements CaptchaCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdNetworkCallback(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onSuccess(CaptchaImage result) {
        presenter.captchaRequested = false;
        presenter.showCaptchaImage(result);
    }

    /**
     * This path leaves captchaRequested set.
     */
    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
    }

    @Override
    public void onErrorCode(int errorCode) {
        presenter.captchaRequested = false;
        presenter.showErrorCode(errorCode);
    }
}
