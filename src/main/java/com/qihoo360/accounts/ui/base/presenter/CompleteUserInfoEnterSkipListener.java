/*
 * Submits the user info with "1" through the presenter and then records the supply skip event;
 * unlike the email and mobile buttons, it opens no page.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class CompleteUserInfoEnterSkipListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEnterPresenter presenter;

    CompleteUserInfoEnterSkipListener(CompleteUserInfoEnterPresenter completeUserInfoEnterPresenter) {
        this.presenter = completeUserInfoEnterPresenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.submitUserInfo("1");
        AccountStats.getInstance().recordEvent("supply_skip_button");
    }
}
