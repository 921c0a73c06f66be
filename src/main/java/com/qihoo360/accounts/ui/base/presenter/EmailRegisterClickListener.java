/*
 * Click handler that moves from phone registration to the email registration input page, passing
 * the presenter's current arguments.
 */
package com.qihoo360.accounts.ui.base.presenter;

class EmailRegisterClickListener implements CaptchaRefreshCallback {
    final MobileRegisterInputPresenter presenter;

    EmailRegisterClickListener(MobileRegisterInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.navigateTo(
                "qihoo_account_email_register_input",
                presenter.arguments);
    }
}
