package com.qihoo360.accounts.ui.base.presenter;

import android.graphics.Bitmap;

/**
 * A password sign-in page as BasePasswordLoginPresenter drives it.
 */
public interface PasswordLoginView {

    /** The account to sign in with (for a phone, the country code and number). */
    String getAccount();

    String getPassword();

    String getCaptcha();

    void showCaptcha(Bitmap captcha, CaptchaRefreshCallback refreshCallback);

    /** The login button starts the sign-in. */
    void setOnCaptchaClickListener(CaptchaRefreshCallback callback);
}
