/*
 * Receives the result of an image captcha fetch made for LoginController. On success it stores the
 * captcha token on the controller, decodes the image bytes to a bitmap and posts a CaptchaShowTask
 * through LibTaskController. On failure it shows an error toast and posts a CaptchaFailedTask that
 * makes the captcha input visible.
 */
package com.solradex.wukongtv.module.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solradex.manager.LibTaskController;
import com.solradex.wukongtv.account.LoginCache;
import com.solradex.wukongtv.user.UserHelper;

/**
 * 验证码回调
 */
class CaptchaCallback implements LoginCache.CaptchaListener {
    final LoginController loginController;

    CaptchaCallback(LoginController loginController) {
        this.loginController = loginController;
    }

    @Override
    public void onError(String errStr) {
        UserHelper.postErrorToast(loginController.activity, -100000, errStr);
        LibTaskController.autoPost(new CaptchaFailedTask(this));
    }

    @Override
    public void onSuccess(String token, byte[] imgData) {
        // The token is stored before decoding. If decodeByteArray cannot read the bytes it returns
        // null, and CaptchaShowTask then leaves the image unchanged while the token stays set.
        loginController.captchaToken = token;
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
        LibTaskController.autoPost(new CaptchaShowTask(this, bitmap));
    }
}
