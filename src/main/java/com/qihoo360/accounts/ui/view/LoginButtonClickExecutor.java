/*
 * Makes the Enter action on the captcha input act like a tap on the page's login button by calling
 * performClick.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class LoginButtonClickExecutor  implements ViewBinder.Executable {
    final CaptchaVerifyView captchaView;

    LoginButtonClickExecutor(CaptchaVerifyView view) {
        captchaView = view;
    }

    @Override
    public void execute() {
        captchaView.loginButton.performClick();
    }
}
