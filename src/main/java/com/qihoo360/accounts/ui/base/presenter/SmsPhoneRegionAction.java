package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class SmsPhoneRegionAction implements CaptchaRefreshCallback {

    final SmsPhonePresenter presenter;

    SmsPhoneRegionAction(SmsPhonePresenter smsPhonePresenter) {
        this.presenter = smsPhonePresenter;
    }

    @Override
    public void onRefreshClick() {
        // Opens country selection; 17 is the request code the result is matched against.
        this.presenter.navigateForResult("qihoo_account_select_country", null, 17);
        AccountStats.getDefault().trackEvent("smsLogin_region_button");
    }
}
