package com.solradex.wukongtv.module.login;

class CaptchaFailedTask implements Runnable {
    final CaptchaCallback captchaCallback;

    CaptchaFailedTask(CaptchaCallback captchaCallback) {
        this.captchaCallback = captchaCallback;
    }

    @Override
    public void run() {
        captchaCallback.loginController.smsCodeInputView.setCaptchaVisibility(0);
    }
}
