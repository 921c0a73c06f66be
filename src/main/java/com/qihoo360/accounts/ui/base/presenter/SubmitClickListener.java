/*
 * Submit button handler: sends the entered SMS code through sendSmsCode, then records the submit
 * button event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class SubmitClickListener implements CaptchaRefreshCallback {
    final MobileRegisterPresenter presenter;

    SubmitClickListener(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.sendSmsCode();
        AccountStats.getInstance().recordEvent("mobileSms_submit_button");
    }
}
