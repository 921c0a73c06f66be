/*
 * Runnable posted by CaptchaCallback after a failed captcha fetch; it makes the captcha row of the
 * LoginController's SMS code view visible.
 */
package com.solradex.wukongtv.module.login;

import android.view.View;

class CaptchaFailedTask implements Runnable {
    final CaptchaCallback captchaCallback;

    CaptchaFailedTask(CaptchaCallback captchaCallback) {
        this.captchaCallback = captchaCallback;
    }

    @Override
    public void run() {
        captchaCallback.loginController.smsCodeInputView.setCaptchaVisibility(View.VISIBLE);
    }
}
