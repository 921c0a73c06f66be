/*
 * Executable handed to ViewBinder together with the account, password and captcha widgets; running
 * it simulates a tap on the LoginView login button.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class LoginButtonTrigger2 implements ViewBinder.Executable {

    final LoginView loginView;

    LoginButtonTrigger2(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void execute() {
        loginView.loginButton.performClick();
    }

}
