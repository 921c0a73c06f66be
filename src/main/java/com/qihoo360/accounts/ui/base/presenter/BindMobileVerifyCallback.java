/*
 * Receives the captcha load result for the bind-mobile screen; both outcomes clear verifyRequested
 * before handing the image to showCaptcha or the error code to showError, and progress reports are
 * ignored.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

/**
 * Callback for captcha verification.
 */
class BindMobileVerifyCallback implements CaptchaCallback {

    private final BindMobilePresenter presenter;

    BindMobileVerifyCallback(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVerifySuccess(CaptchaImage image) {
        this.presenter.verifyRequested = false;
        this.presenter.showCaptcha(image);
    }

    @Override
    public void onVerifyError(int code) {
        this.presenter.verifyRequested = false;
        this.presenter.showError(code);
    }

    @Override
    public void onVerifyProgress(int step, int total, String msg) {
    }
}
