/*
 * Click hook in the phone flow that opens the country selection page for a result.
 */
package com.qihoo360.accounts.ui.base.presenter;

/**
 * Opens the country picker with REQUEST_CODE_COUNTRY.
 */
class PhoneCountrySelectListener implements CaptchaRefreshCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneCountrySelectListener(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        // Null params open the page with no extras. Nothing happens when the presenter has no
        // navigator, because navigateForResult checks it.
        presenter.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
    }

}
