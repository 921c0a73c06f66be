package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;

/**
 * The page where the number to register is typed, as MobileRegisterInputPresenter drives it.
 */
public interface MobileRegisterInputView {

    String getCountryCode();

    String getPhoneNumber();

    /** The colour the number is shown in within an error message. */
    int getPhoneColor();

    void setCountry(String countryCode, String countryName);

    void setSupportOversea(boolean supported);

    /** Whether the licence is accepted, without which no code is sent. */
    boolean isProtocolChecked();

    void setCountryAction(CaptchaRefreshCallback callback);

    void setSendSmsAction(CaptchaRefreshCallback callback);

    void setEmailRegisterAction(CaptchaRefreshCallback callback);

    /** Goes on to the page where the code and password are typed. */
    void openSmsVerify(Bundle args);

    void openCaptchaVerify(Bundle args);

    /** Goes to the SMS sign-in with the number, which is already registered. */
    void submitArguments(Bundle args);
}
