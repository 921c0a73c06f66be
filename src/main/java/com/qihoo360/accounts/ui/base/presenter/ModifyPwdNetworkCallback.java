package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

/**
 * Captcha image callback that clears codeRequested on the success and error-code paths.
 */
class ModifyPwdNetworkCallback implements CaptchaCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdNetworkCallback(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onSuccess(CaptchaImage result) {
        presenter.codeRequested = false;
        presenter.showCaptchaImage(result);
    }

    /**
     * This path leaves codeRequested set.
     */
    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
    }

    @Override
    public void onErrorCode(int errorCode) {
        presenter.codeRequested = false;
        presenter.showErrorCode(errorCode);
    }
}
