/*
 * On a refresh click, asks the other-method presenter to send the email verification again, then
 * records a tracking event after the call.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class EmailResendCodeClickListener implements CaptchaRefreshCallback {
    final FindPwdOtherPresenter presenter;

    EmailResendCodeClickListener(FindPwdOtherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.sendEmailVerify();
        AccountStats.getInstance().trackEvent("emailRePwdSms_sendCode_button");
    }
}
