/*
 * Receives a captcha fetch result for the change-bind-phone presenter: success and failure both
 * clear smsRequested, then show the captcha image or an error toast for errno.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

class ChangeBindPhoneLoginListener implements CaptchaCallback {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneLoginListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Left empty, so this path neither clears smsRequested nor shows anything.
     */
    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
    }

    @Override
    public void onLoginSuccess(CaptchaImage captcha) {
        presenter.smsRequested = false;
        presenter.showCaptchaImage(captcha);

    }

    @Override
    public void onLoginFailed(int errno) {
        presenter.smsRequested = false;
        presenter.showErrorToast(errno);
    }
}
