/*
 * Opens the mobile input page for a result with request code 17, after setting KEY_IS_SHOW_JUMP to
 * false, then logs the supply mobile event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class CompleteUserInfoEnterMobileListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEnterPresenter presenter;

    CompleteUserInfoEnterMobileListener(CompleteUserInfoEnterPresenter completeUserInfoEnterPresenter) {
        this.presenter = completeUserInfoEnterPresenter;
    }

    @Override
    public void onRefreshClick() {
        // Writing into mBundle changes the presenter's own bundle, so the false flag persists
        // after this click.
        this.presenter.mBundle.putBoolean(CompleteUserInfoEnterPresenter.KEY_IS_SHOW_JUMP, false);
        this.presenter.navigateForResult("qihoo_account_complete_user_input", this.presenter.mBundle, 17);
        AccountStats.getInstance().recordEvent("supply_mobile_button");
    }
}
