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
        // Request code 17 is the same one used for country selection on the bind screen.
        this.presenter.navigateForResult("qihoo_account_select_country", null, 17);
    }
}
