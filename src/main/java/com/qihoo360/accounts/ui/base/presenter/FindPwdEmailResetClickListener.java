/*
 * Handles the email-reset click on the phone password-recovery page by switching
 * FindPwdInputPresenter to its other input, then logs a statistics event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class FindPwdEmailResetClickListener implements CaptchaRefreshCallback {
    final FindPwdInputPresenter outer;

    FindPwdEmailResetClickListener(FindPwdInputPresenter caller) {
        outer = caller;
    }
    @Override
    public void onRefreshClick() {
        outer.goToOtherInput();
        AccountStats.getInstance().onEvent("mobileRePwd_emailReset_button");
    }
}
