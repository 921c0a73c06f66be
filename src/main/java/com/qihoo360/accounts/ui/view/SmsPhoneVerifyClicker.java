/*
 * Action given to ViewBinder.bind that clicks the SMS verify page's login button, reusing the
 * listener that setSubmitCallback sets.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class SmsPhoneVerifyClicker implements ViewBinder.Executable {

    final SmsPhoneVerifyView smsVerifyView;

    SmsPhoneVerifyClicker(SmsPhoneVerifyView smsVerifyView) {
        this.smsVerifyView = smsVerifyView;
    }

    @Override
    public void execute() {
        smsVerifyView.loginButton.performClick();
    }
}
