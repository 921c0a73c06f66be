package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

/**
 * Zone button opens country selection for a result.
 */
class FindPwdZoneClickListener implements CaptchaRefreshCallback {
    final FindPwdInputPresenter outer;

    FindPwdZoneClickListener(FindPwdInputPresenter caller) {
        outer = caller;
    }
    @Override
    public void onRefreshClick() {
        // 17 is the request code that the country result is matched against.
        outer.navigateForResult("qihoo_account_select_country", null, 17);
        AccountStats.getInstance().onEvent("mobileRePwd_zone_button");
    }
}
