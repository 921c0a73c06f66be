package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

/**
 * Listener for selecting a zone (country code).
 */
class BindMobileSelectZoneListener implements CaptchaRefreshCallback {

    private final BindMobilePresenter presenter;

    BindMobileSelectZoneListener(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        // Request code 17 brings the chosen country back through the presenter's result handling.
        this.presenter.navigateForResult("qihoo_account_select_country", null, 17);
        AccountStats.getInstance().onEvent("bindMobile_zone_button");
    }
}
