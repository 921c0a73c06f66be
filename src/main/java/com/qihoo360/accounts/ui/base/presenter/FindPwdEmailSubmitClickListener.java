/*
 * On a click from the captcha refresh callback, asks the presenter to request the SMS code, then
 * records the email submit tracking event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;

class FindPwdEmailSubmitClickListener implements CaptchaRefreshCallback {
    final FindPwdPresenter presenter;

    FindPwdEmailSubmitClickListener(FindPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestSmsCode();
        AccountStats.getInstance().trackEvent("emailRePwdSms_submit_button");
    }
}
