/*
 * Handles the get-code click on the email password-recovery page by asking
 * FindPwdOtherInputPresenter to send an email code, then logs a statistics event for the click.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class FindPwdOtherGetSmsClickListener implements CaptchaRefreshCallback {
    final FindPwdOtherInputPresenter findPwdOtherInputPresenter;

    FindPwdOtherGetSmsClickListener(FindPwdOtherInputPresenter caller) {
        findPwdOtherInputPresenter = caller;
    }
    @Override
    public void onRefreshClick() {
        findPwdOtherInputPresenter.sendEmailCode();
        AccountStats.getInstance().onEvent("emailRePwd_getSms_button");
    }
}
