package com.qihoo360.accounts.ui.base.presenter;

/**
 * The page that takes the phone number to bind when completing the user info, as
 * CompleteUserInfoPhonePresenter drives it.
 */
public interface CompletePhoneView {

    String getPhoneNumber();

    void setCountry(String countryCode, String country);

    String getCountryCode();

    /** Click on the skip (jump) entry. */
    void bindBindPhoneClick(CaptchaRefreshCallback listener);

    void bindSendSmsClick(CaptchaRefreshCallback listener);

    /** Click on the country selector. */
    void bindPhoneCallback(CaptchaRefreshCallback callback);

    void setPhoneEnabled(boolean enabled);

    void setBindPhoneVisibility(int v);
}
