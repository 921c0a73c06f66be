/*
 * Despite the captcha-refresh interface, a tap here opens the presenter's voice dialog through
 * showVoiceDialog rather than fetching a captcha.
 */
package com.qihoo360.accounts.ui.base.presenter;

/**
 * Listener for resend code action.
 */
class BindMobileResendListener implements CaptchaRefreshCallback {

    private final BindMobilePresenter presenter;

    BindMobileResendListener(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.showVoiceDialog();
    }
}
