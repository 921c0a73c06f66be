package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;

/**
 * The phone-and-password sign-in page as PhonePasswordLoginPresenter drives it.
 */
public interface PhonePasswordView extends PasswordLoginView {

    /** The number as typed, without the country code. */
    String getPhoneInput();

    void setCountry(String countryCode, String countryName);

    void setCountryAndPhone(String countryCode, String countryName, String phone);

    void setPhoneWithCountry(String countryCode, String phone);

    void startCaptchaVerify(Bundle args);

    /** The country control opens the country list. */
    void setOnAccountListener(CaptchaRefreshCallback callback);
}
