package com.qihoo360.accounts.ui.base.presenter;

/**
 * Opens country selection with REQUEST_CODE_COUNTRY; the result handler must match on that same code.
 */
class ModifyPwdCountryListener implements CaptchaRefreshCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdCountryListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onRefreshClick() {
        presenter.navigateForResult("qihoo_account_select_country", null, CountrySelectPresenter.REQUEST_CODE_COUNTRY);
    }
}
