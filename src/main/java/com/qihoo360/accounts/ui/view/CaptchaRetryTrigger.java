/*
 * Executable that ViewBinder can run to simulate a tap on the login button of a
 * PwdCaptchaVerifyView, reaching whatever click listener that button holds.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class CaptchaRetryTrigger implements ViewBinder.Executable {

    final PwdCaptchaVerifyView captchaView;

    CaptchaRetryTrigger(PwdCaptchaVerifyView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void execute() {
        captchaView.loginButton.performClick();
    }

}
