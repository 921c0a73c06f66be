/*
 * Handles the result of a captcha request for the SMS page. On success it stores the token on the
 * controller and decodes the image bytes on the calling thread. It then uses
 * LibTaskController.autoPost to make the picture visible and set it. On error it shows the
 * message.
 */
package com.solradex.wukongtv.module.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.solradex.manager.LibTaskController;
import com.solradex.wukongtv.account.LoginCache;
import com.solradex.wukongtv.user.UserHelper;

/**
 * Shows the captcha the SMS page asked for and keeps its token for the next request.
 */
class SmsCaptchaCallback implements LoginCache.CaptchaListener {
    final LoginSmsController controller;

    SmsCaptchaCallback(LoginSmsController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(String errStr) {
        // postErrorToast never shows the code, so -100000 does not reach the screen.
        UserHelper.postErrorToast(controller.activity, -100000, errStr);
    }

    @Override
    public void onSuccess(String token, byte[] imgData) {
        // The token is stored before the picture appears, so it is in place when the user answers.
        controller.captchaToken = token;
        final Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
        LibTaskController.autoPost(new Runnable() {
            @Override
            public void run() {
                controller.smsCodeInputView.setCaptchaVisibility(View.VISIBLE);
                controller.smsCodeInputView.setCaptchaBitmap(bitmap);
            }
        });
    }
}
