package com.qihoo360.accounts.ui.base.presenter;

/**
 * Opens country selection with request code 17; the result handler must match on that same number.
 */
class ModifyPwdCountryListener implements CaptchaRefreshCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdCountryListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onRefreshClick() {
        presenter.navigateForResult("qihoo_account_select_country", null, 17);
    }
}
