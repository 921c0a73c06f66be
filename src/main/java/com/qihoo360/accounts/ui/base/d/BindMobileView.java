package com.qihoo360.accounts.ui.base.d;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page confirming the current phone with an SMS code before it is changed, as
 * BaseChangeBindPhonePresenter drives it.
 */
public interface BindMobileView {

    /** Shows the (masked) current phone. */
    void setMobile(String phoneNumber);

    void showCaptcha(Bitmap captcha, CaptchaRefreshCallback refreshCallback);

    String getCaptcha();

    String getVerifyCode();

    void onCountdownStart();

    void showCountdownText(String text);

    void setSubmitEnabled(Boolean enabled);

    /** The code was accepted: the page goes on to the new phone. */
    void showBindSuccess();

    void setOnBackPressedListener(CaptchaRefreshCallback callback);

    void setOnTitleBarBackClickListener(View.OnClickListener listener);

    void setBtnConfirmListener(View.OnClickListener listener);

    String getPhoneNumber();

    String getCountryCode();

    void setCountry(String countryCode, String countryName);

    /** Whether a country other than the default may be picked. */
    void setSupportOversea(boolean supportOversea);

    void setSmsButtonListener(CaptchaRefreshCallback callback);

    /** The country control opens the country list. */
    void setZoneListener(CaptchaRefreshCallback callback);

    boolean isCaptchaEnabled();

    boolean isCaptchaVisible();

    void clearVerifyCode();

    /** Puts a code read from an SMS into the code input. */
    void fillVerifyCode(String content);
}
