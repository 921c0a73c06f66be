/*
 * Click handler that asks the phone registration input presenter for an SMS code, then records a
 * statistics event for that button.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class GetSmsClickListener implements CaptchaRefreshCallback {
    final MobileRegisterInputPresenter presenter;

    GetSmsClickListener(MobileRegisterInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestSmsCode();
        AccountStats.getInstance().recordEvent("mobileRegister_getSms_button");
    }
}
