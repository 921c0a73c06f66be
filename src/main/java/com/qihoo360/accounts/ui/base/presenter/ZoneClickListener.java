/*
 * Zone button handler: opens the country selection page for a result, with no arguments and
 * CountrySelectPresenter.REQUEST_CODE_COUNTRY, then records the zone button event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class ZoneClickListener implements CaptchaRefreshCallback {
    final MobileRegisterInputPresenter presenter;

    ZoneClickListener(MobileRegisterInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        // 启动国家地区列表
        presenter.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
        AccountStats.getInstance().recordEvent("mobileRegister_zone_button");
    }
}
