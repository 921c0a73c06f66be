/*
 * Opens the country picker from SMS phone login, expecting the result under
 * CountrySelectPresenter.REQUEST_CODE_COUNTRY. Unlike the password login action, it reports no
 * stats event.
 */
package com.qihoo360.accounts.ui.base.presenter;

class SmsPhoneSelectCountryAction implements CaptchaRefreshCallback {

    final SmsPhoneLoginPresenter presenter;

    SmsPhoneSelectCountryAction(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
    }
}
