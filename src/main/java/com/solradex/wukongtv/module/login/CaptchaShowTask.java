/*
 * Runnable posted by CaptchaCallback that puts the decoded captcha bitmap into the
 * LoginController's SMS code view.
 */
package com.solradex.wukongtv.module.login;

import android.graphics.Bitmap;

class CaptchaShowTask implements Runnable {
    final CaptchaCallback captchaCallback;
    final Bitmap bitmap;

    CaptchaShowTask(CaptchaCallback captchaCallback, Bitmap bitmap) {
        this.captchaCallback = captchaCallback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap means the bytes could not be decoded, so the view keeps whatever image it
        // already shows.
        if (bitmap != null) {
            captchaCallback.loginController.smsCodeInputView.setCaptchaBitmap(bitmap);
        }
    }
}
