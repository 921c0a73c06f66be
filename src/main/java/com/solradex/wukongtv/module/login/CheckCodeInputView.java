/*
 * Countdown input for the SMS check code. Its button click goes to
 * LoginSmsController.requestSmsCode, which checks the phone number and captcha and re-enables this
 * button itself when a check fails.
 */
package com.solradex.wukongtv.module.login;

import android.view.View;

import com.solradex.framework.activity.GPActivity;
import com.solradex.wukongtv.module.input.CountdownInputView;

class CheckCodeInputView extends CountdownInputView {
    final LoginSmsController controller;

    CheckCodeInputView(LoginSmsController controller, GPActivity activity, View parentView, int second) {
        super(activity, parentView, second);
        this.controller = controller;
    }

    @Override
    public void onCheckCodeClick() {
        controller.requestSmsCode(this);
    }
}
