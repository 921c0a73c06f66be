/*
 * Opens the country selector from the new-phone screen for a result under
 * CountrySelectPresenter.REQUEST_CODE_COUNTRY, passing no arguments.
 */
package com.qihoo360.accounts.ui.base.presenter;

/**
 * Listener for zone/country selector click.
 */
class BindNewPhoneZoneListener implements CaptchaRefreshCallback {

    private final BindNewPhonePresenter presenter;

    BindNewPhoneZoneListener(BindNewPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
    }
}
