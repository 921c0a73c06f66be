package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

/**
 * With KEY_FLAG set to false, the presenter opens the email input screen, sharing request code 17
 * with the mobile screen.
 */
class CompleteUserInfoEnterEmailListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEnterPresenter this$0;

    CompleteUserInfoEnterEmailListener(CompleteUserInfoEnterPresenter completeUserInfoEnterPresenter) {
        this.this$0 = completeUserInfoEnterPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.this$0.mBundle.putBoolean(CompleteUserInfoEnterPresenter.KEY_IS_SHOW_JUMP, false);
        this.this$0.navigateForResult("qihoo_account_complete_user_email_input", this.this$0.mBundle, 17);
        AccountStats.getInstance().recordEvent("supply_email_button");
    }
}
