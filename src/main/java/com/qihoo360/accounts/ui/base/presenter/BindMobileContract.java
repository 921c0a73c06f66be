package com.qihoo360.accounts.ui.base.presenter;

import android.graphics.Bitmap;

/**
 * The bind-phone page as BindMobilePresenter drives it.
 */
public interface BindMobileContract {

    void setCaptchaImage(Bitmap bitmap, CaptchaRefreshCallback refreshCallback);

    String getCountryCode();

    String getMobile();

    String getCaptcha();

    boolean isCaptchaVisible();

    void resetCaptcha();

    String getSmsCode();

    void setCountry(String countryCode, String countryName);

    void setMobile(String mobile);

    /** Fills the code read from the incoming SMS. */
    void setMobileText(String code);

    void setSubmitEnabled(Boolean enabled);

    void setSupportOversea(boolean supported);

    void setSendSmsListener(CaptchaRefreshCallback callback);

    void setResendListener(CaptchaRefreshCallback callback);

    void setSelectCountryListener(CaptchaRefreshCallback callback);

    void setSubmitListener(CaptchaRefreshCallback callback);

    /** Starts the wait before a new code can be asked for. */
    void startCountdown();
}
