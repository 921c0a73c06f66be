/*
 * Forwards a click on the SMS verify page's login button to the presenter's submit callback.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class SmsPhoneVerifySubmitListener implements View.OnClickListener {

    final SmsPhoneVerifyView smsVerifyView;
    final CaptchaRefreshCallback submitCallback;

    SmsPhoneVerifySubmitListener(SmsPhoneVerifyView smsVerifyView, CaptchaRefreshCallback submitCallback) {
        this.smsVerifyView = smsVerifyView;
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(View v) {
        // Unlike the phone page's listener, this one does not check the agreement box. A null
        // callback makes the click do nothing.
        if (submitCallback != null) {
            submitCallback.onRefreshClick();
        }
    }
}
