package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

/**
 * Loads a new captcha image and records the refresh click in the stats.
 */
class CaptchaRefreshListener implements CaptchaRefreshCallback {
    final CaptchaVerifyPresenter this$0;

    CaptchaRefreshListener(CaptchaVerifyPresenter captchaVerifyPresenter) {
        this.this$0 = captchaVerifyPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.this$0.fetchCaptcha();
        AccountStats.getInstance().recordEvent("picCaptcha_refreshCaptcha_button");
    }
}
