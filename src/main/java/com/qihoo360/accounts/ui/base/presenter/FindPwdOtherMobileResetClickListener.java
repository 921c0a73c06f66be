/*
 * Handles the mobile-reset click on the email password-recovery page by switching
 * FindPwdOtherInputPresenter back to phone input, then logs a statistics event for the click.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class FindPwdOtherMobileResetClickListener implements CaptchaRefreshCallback  {
    final FindPwdOtherInputPresenter findPwdOtherInputPresenter;

    FindPwdOtherMobileResetClickListener(FindPwdOtherInputPresenter caller) {
        findPwdOtherInputPresenter = caller;
    }
    @Override
    public void onRefreshClick() {
        findPwdOtherInputPresenter.goToPhoneInput();
        AccountStats.getInstance().onEvent("emailRePwd_mobileReset_button");
    }
}
