/*
 * Action given to ViewBinder.bind that clicks the SMS phone page's login button, running the same
 * listener a tap would.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class SmsPhoneClicker implements ViewBinder.Executable {
    final SmsPhoneView smsPhoneView;
    SmsPhoneClicker(SmsPhoneView smsPhoneView) {
        this.smsPhoneView = smsPhoneView;
    }
    @Override
    public void execute() {
        smsPhoneView.loginButton.performClick();
    }
}
