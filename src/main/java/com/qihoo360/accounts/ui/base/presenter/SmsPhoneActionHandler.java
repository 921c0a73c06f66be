/*
 * Treats a captcha-refresh click on the phone-entry page as a request to reset the page through
 * the presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

class SmsPhoneActionHandler implements CaptchaRefreshCallback {

    final SmsPhonePresenter presenter;

    SmsPhoneActionHandler(SmsPhonePresenter smsPhonePresenter) {
        this.presenter = smsPhonePresenter;
    }

    @Override
    public void onRefreshClick() {
        this.presenter.resetPage();
    }
}
