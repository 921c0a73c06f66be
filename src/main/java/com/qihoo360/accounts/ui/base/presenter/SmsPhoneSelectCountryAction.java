package com.qihoo360.accounts.ui.base.presenter;

/**
 * Opens country selection from SMS login.
 */
class SmsPhoneSelectCountryAction implements CaptchaRefreshCallback {

    final SmsPhoneLoginPresenter presenter;

    SmsPhoneSelectCountryAction(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onRefreshClick() {
        // Request code 17 is the same one the phone-password login uses for this picker.
        presenter.navigateForResult("qihoo_account_select_country", null, 17);
    }
}
