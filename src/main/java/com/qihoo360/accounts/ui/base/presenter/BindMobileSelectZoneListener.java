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
        // The chosen country comes back through the presenter's result handling.
        this.presenter.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
        AccountStats.getInstance().onEvent("bindMobile_zone_button");
    }
}
