package com.qihoo360.accounts.ui.base.d;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The image-captcha page met before an SMS code is sent, as CaptchaVerifyPresenter drives it.
 */
public interface ICaptchaVerifyView {

    void setCaptchaImage(Bitmap captcha, CaptchaRefreshCallback refreshCallback);

    String getCaptchaInput();

    /** The next-step button sends the code with the typed captcha. */
    void setNextStepListener(CaptchaRefreshCallback callback);

    /** The code was sent: the page goes on to where it is typed. */
    void onSmsSent(Bundle args);
}
