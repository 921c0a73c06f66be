package com.qihoo360.accounts.ui.base.interfaces;

import android.graphics.Bitmap;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The captcha page of a password sign-in, as PwdCaptchaVerifyPresenter drives it.
 */
public interface PresenterView2 {

    void showCaptcha(Bitmap captcha, CaptchaRefreshCallback refreshCallback);

    String getCaptcha();

    /** The login button submits the typed captcha. */
    void setCaptchaRefreshCallback(CaptchaRefreshCallback callback);
}
