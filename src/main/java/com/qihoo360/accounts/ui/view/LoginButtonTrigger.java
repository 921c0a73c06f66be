/*
 * Lets the enter key on the phone, password and captcha inputs start login by simulating a click
 * on the login button, so both paths go through the same click listener and its agreement check.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class LoginButtonTrigger implements ViewBinder.Executable {
    final PhonePasswordLoginFragment2 fragment;

    LoginButtonTrigger(PhonePasswordLoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.loginButton.performClick();
    }
}
