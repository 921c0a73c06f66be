/*
 * Click listener for the underlined register link on the SMS login screen. It starts
 * WKTVRegisterActivity from the controller's activity and does not finish the login screen.
 */
package com.solradex.wukongtv.module.login;

import android.content.Intent;
import android.view.View;

import com.solradex.wukongtv.module.register.WKTVRegisterActivity;

class RegisterClickListener implements View.OnClickListener {
    final LoginSmsController controller;

    RegisterClickListener(LoginSmsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Intent registerActivity = new Intent(controller.activity, WKTVRegisterActivity.class);
        controller.activity.startActivity(registerActivity);
    }
}
