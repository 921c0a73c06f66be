package com.qihoo360.accounts.ui.base.presenter;

/**
 * Opens the country picker with request code 17. The result comes back through onActivityResult.
 */
class InputCountrySelectListener implements CaptchaRefreshCallback {

    final CompleteUserInfoInputPresenter presenter;

    InputCountrySelectListener(CompleteUserInfoInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.navigateForResult("qihoo_account_select_country", null, 17);
    }

}
