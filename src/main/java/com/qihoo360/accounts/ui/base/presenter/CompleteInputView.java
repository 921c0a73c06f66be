package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;

/**
 * The page that asks for a phone number to complete the user info, as
 * CompleteUserInfoInputPresenter drives it.
 */
public interface CompleteInputView {

    /** Opens the SMS code page with these arguments. */
    void onPreShow(Bundle bundle);

    /** Opens the captcha verify page with these arguments. */
    void showCaptchaView(Bundle data);

    String getPhoneNumber();

    void setCountry(String countryCode, String countryName);

    String getCountryCode();

    /** Click on the skip (jump) entry. */
    void bindBindPhoneClick(CaptchaRefreshCallback listener);

    void bindLoginClick(CaptchaRefreshCallback listener);

    /** Click on the country selector. */
    void bindPhoneCallback(CaptchaRefreshCallback callback);

    void setPhoneEnabled(boolean enabled);

    void setBindPhoneVisibility(int visibility);
}
