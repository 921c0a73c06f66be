/*
 * Opens the country picker from the phone password login page, expecting the result under
 * CountrySelectPresenter.REQUEST_CODE_COUNTRY. It also logs the mobileLogin_region_button event
 * with AccountStats on every tap.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class PhoneLoginSelectCountryAction implements CaptchaRefreshCallback {

    final PhonePasswordLoginPresenter presenter;

    PhoneLoginSelectCountryAction(PhonePasswordLoginPresenter phonePasswordLoginPresenter) {
        presenter = phonePasswordLoginPresenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
        AccountStats.getInstance()
                    .reportEvent("mobileLogin_region_button");
    }
}
