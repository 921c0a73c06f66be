/*
 * Reloads the image captcha through the presenter's fetchCaptcha on each refresh click, then
 * records the refresh button event with AccountStats.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class CaptchaRefreshListener implements CaptchaRefreshCallback {
    final CaptchaVerifyPresenter presenter;

    CaptchaRefreshListener(CaptchaVerifyPresenter captchaVerifyPresenter) {
        this.presenter = captchaVerifyPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.fetchCaptcha();
        AccountStats.getInstance().recordEvent("picCaptcha_refreshCaptcha_button");
    }
}
