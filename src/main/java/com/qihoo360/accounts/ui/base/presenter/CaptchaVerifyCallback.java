/*
 * Delivers the captcha load result to CaptchaVerifyPresenter; both outcomes clear initRequested
 * first, then the image goes to showCaptcha or the code to showErrorCode, while progress reports
 * are ignored.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

/**
 * Callback for captcha verify API result.
 */
class CaptchaVerifyCallback implements CaptchaCallback {

    private final CaptchaVerifyPresenter presenter;

    CaptchaVerifyCallback(CaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVerifySuccess(CaptchaImage image) {
        this.presenter.initRequested = false;
        this.presenter.showCaptcha(image);
    }

    @Override
    public void onVerifyError(int code) {
        this.presenter.initRequested = false;
        this.presenter.showErrorCode(code);
    }

    @Override
    public void onVerifyProgress(int step, int total, String msg) {
    }
}
