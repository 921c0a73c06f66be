package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;

/**
 * The page where the registration's SMS code and password are typed, as MobileRegisterPresenter
 * drives it.
 */
public interface MobileRegisterView {

    String getSmsCode();

    String getPassword();

    /** The colour the number is shown in within an error message. */
    int getPhoneColor();

    void setSendSmsAction(CaptchaRefreshCallback callback);

    void setRegisterAction(CaptchaRefreshCallback callback);

    /** Starts the wait before a new code can be asked for. */
    void startCountDown();

    /** Puts a code read from an SMS into the code input. */
    void fillVerifyCode(String code);

    void openCaptchaVerify(Bundle args);
}
