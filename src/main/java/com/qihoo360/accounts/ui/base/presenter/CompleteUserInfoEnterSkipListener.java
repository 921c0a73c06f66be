package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

/**
 * Sends a code with type "1" and records the skip click.
 */
class CompleteUserInfoEnterSkipListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEnterPresenter this$0;

    CompleteUserInfoEnterSkipListener(CompleteUserInfoEnterPresenter completeUserInfoEnterPresenter) {
        this.this$0 = completeUserInfoEnterPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.this$0.submitUserInfo("1");
        AccountStats.getInstance().recordEvent("supply_skip_button");
    }
}
