/*
 * Handles the get-code click on the phone password-recovery page by asking FindPwdInputPresenter
 * to send a phone code, then logs a statistics event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class FindPwdGetSmsClickListener implements CaptchaRefreshCallback {
    final FindPwdInputPresenter outer;

    FindPwdGetSmsClickListener(FindPwdInputPresenter caller) {
        outer = caller;
    }
    @Override
    public void onRefreshClick() {
        outer.sendPhoneCode();
        AccountStats.getInstance().onEvent("mobileRePwd_getSms_button");
    }
}
