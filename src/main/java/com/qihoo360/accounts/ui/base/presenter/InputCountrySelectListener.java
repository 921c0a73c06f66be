package com.qihoo360.accounts.ui.base.presenter;

/**
 * Opens the country picker with REQUEST_CODE_COUNTRY. The result comes back through onActivityResult.
 */
class InputCountrySelectListener implements CaptchaRefreshCallback {

    final CompleteUserInfoInputPresenter presenter;

    InputCountrySelectListener(CompleteUserInfoInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
    }

}
