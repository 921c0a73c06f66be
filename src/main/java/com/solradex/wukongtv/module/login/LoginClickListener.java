/*
 * Turns a click on any view it is set on into a login call on the given controller.
 */
package com.solradex.wukongtv.module.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginSmsController controller;

    LoginClickListener(LoginSmsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.login();
    }
}
