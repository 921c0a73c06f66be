/*
 * Refresh-click callback for SmsVerifyPresenter: shows the captcha if one was requested, otherwise
 * sends the login request again with false, and logs the click either way.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class SmsVerifyRefreshListener implements CaptchaRefreshCallback {

    final SmsVerifyPresenter presenter;

    SmsVerifyRefreshListener(SmsVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        if (presenter.captchaRequested) {
            presenter.showCaptcha();
        } else {
            presenter.sendLoginRequest(false);
        }
        AccountStats.getInstance().trackEvent("smsCaptcha_refreshCaptcha_button");
    }
}
