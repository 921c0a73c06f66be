package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class SmsPhoneRegionAction implements CaptchaRefreshCallback {

    final SmsPhonePresenter presenter;

    SmsPhoneRegionAction(SmsPhonePresenter smsPhonePresenter) {
        this.presenter = smsPhonePresenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
        AccountStats.getDefault().trackEvent("smsLogin_region_button");
    }
}
