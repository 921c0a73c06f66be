/*
 * Dispatches a captcha-refresh click on the SMS verify page according to the tag recorded when the
 * page was opened.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;

class SmsVerifyBackAction implements CaptchaRefreshCallback {

    final SmsVerifyPresenter presenter;

    SmsVerifyBackAction(SmsVerifyPresenter smsVerifyPresenter) {
        this.presenter = smsVerifyPresenter;
    }

    @Override
    public void onRefreshClick() {
        // Pages opened with the COMPLETE_INFO tag retry the OAuth login with argument "0"; every
        // other tag resubmits the SMS login.
        if (SmsVerifyTag.COMPLETE_INFO == this.presenter.fromTag) {
            this.presenter.loginWithOauth("0");
        } else {
            this.presenter.submitSmsLogin();
        }
    }
}
