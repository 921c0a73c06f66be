package com.qihoo360.accounts.ui.base.presenter;

/**
 * Zone click on the email input screen switches to the mobile registration view.
 */
class EmailRegisterInputZoneClickListener implements CaptchaRefreshCallback {
    final EmailRegisterInputPresenter emailRegisterInputPresenter;

    EmailRegisterInputZoneClickListener(EmailRegisterInputPresenter caller) {
        emailRegisterInputPresenter = caller;
    }
    @Override
    public void onRefreshClick() {

        // The same registration args are passed on so the mobile flow keeps them.
        emailRegisterInputPresenter.navigateTo("qihoo_account_mobile_register_input", emailRegisterInputPresenter.savedBundle);
    }
}
