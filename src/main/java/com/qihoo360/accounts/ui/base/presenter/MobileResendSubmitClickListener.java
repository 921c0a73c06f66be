/*
 * On a submit click, asks the other-method presenter to send the email code, then records a
 * tracking event named for the mobile flow.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class MobileResendSubmitClickListener implements CaptchaRefreshCallback {
    final FindPwdOtherPresenter presenter;

    MobileResendSubmitClickListener(FindPwdOtherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.sendEmailCode();
        AccountStats.getInstance().trackEvent("mobileRePwdSms_submit_button");
    }
}
