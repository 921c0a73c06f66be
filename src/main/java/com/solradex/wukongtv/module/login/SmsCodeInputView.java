/*
 * Captcha input view whose resend click calls LoginSmsController.sendSmsCode, which fetches a new
 * image captcha.
 */
package com.solradex.wukongtv.module.login;

import android.view.View;

import com.solradex.wukongtv.module.input.SmsInputView;

class SmsCodeInputView extends SmsInputView {
    final LoginSmsController controller;

    SmsCodeInputView(LoginSmsController controller, View parentView) {
        super(parentView);
        this.controller = controller;
    }

    @Override
    public void onResendClick() {
        controller.sendSmsCode();
    }
}
