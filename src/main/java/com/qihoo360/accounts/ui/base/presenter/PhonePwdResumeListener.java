package com.qihoo360.accounts.ui.base.presenter;

/**
 * Opens the country list from the phone-and-password page; the choice comes back with request
 * code REQUEST_CODE_COUNTRY.
 */
class PhonePwdResumeListener implements CaptchaRefreshCallback {
    private final PhonePasswordLoginPresenter presenter;

    PhonePwdResumeListener(PhonePasswordLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
    }
}
