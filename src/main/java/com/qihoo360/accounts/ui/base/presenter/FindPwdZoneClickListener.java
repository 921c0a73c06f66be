/*
 * Handles the zone click on the phone password-recovery page by opening country selection for a
 * result with CountrySelectPresenter.REQUEST_CODE_COUNTRY, then logs a statistics event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class FindPwdZoneClickListener implements CaptchaRefreshCallback {
    final FindPwdInputPresenter outer;

    FindPwdZoneClickListener(FindPwdInputPresenter caller) {
        outer = caller;
    }
    @Override
    public void onRefreshClick() {
        outer.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
        AccountStats.getInstance().onEvent("mobileRePwd_zone_button");
    }
}
