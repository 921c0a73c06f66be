/*
 * Sets KEY_IS_SHOW_JUMP to false in the presenter's mBundle, opens the email input page for a
 * result with request code 17, then logs the supply email event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class CompleteUserInfoEnterEmailListener implements CaptchaRefreshCallback {
    final CompleteUserInfoEnterPresenter presenter;

    CompleteUserInfoEnterEmailListener(CompleteUserInfoEnterPresenter completeUserInfoEnterPresenter) {
        this.presenter = completeUserInfoEnterPresenter;
    }

    @Override
    public void onRefreshClick() {
        // The flag is written into the shared mBundle itself, so it stays false for later
        // navigations that pass the same bundle.
        this.presenter.mBundle.putBoolean(CompleteUserInfoEnterPresenter.KEY_IS_SHOW_JUMP, false);
        this.presenter.navigateForResult("qihoo_account_complete_user_email_input", this.presenter.mBundle, 17);
        AccountStats.getInstance().recordEvent("supply_email_button");
    }
}
