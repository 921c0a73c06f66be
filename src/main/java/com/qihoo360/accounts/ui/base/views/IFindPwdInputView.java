/*
 * Declares what the phone find-password input screen gives its presenter: the typed number and
 * country code, the shown country, click hooks for country choice, other way and next step, and
 * the pages opened next.
 */
package com.qihoo360.accounts.ui.base.views;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The phone find-password input screen as FindPwdInputPresenter drives it.
 */
public interface IFindPwdInputView {
    void setCountryInfo(String countryCode, String countryName);

    void setCountrySelectListener(CaptchaRefreshCallback callback);

    void showCountryCode(boolean show);

    void setOtherWayListener(CaptchaRefreshCallback callback);

    void setNextStepListener(CaptchaRefreshCallback callback);

    String getPhoneNumber();

    String getCountryCode();

    void showFindPwdView(Bundle bundle);

    void showCaptchaVerifyView(Bundle bundle);
}
