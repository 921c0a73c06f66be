package com.qihoo360.accounts.ui.base.presenter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The change-password page (by an SMS code to the account's phone) as ModifyPwdPresenter drives
 * it.
 */
public interface ModifyPwdView {

    /** Whether the phone is the account's own, shown masked, rather than typed. */
    Boolean isAccountFixed();

    void setMobile(String maskedPhone);

    String getCountryCode();

    /** The phone as typed. */
    String getPhone();

    void setCountry(String countryCode, String countryName);

    /** The SMS code as typed. */
    String getAccount();

    String getNewPassword();

    boolean hasCaptchaInput();

    String getCaptchaText();

    void showCaptcha(Bitmap captcha, CaptchaRefreshCallback refreshCallback);

    void showCountdownText(String text);

    /** Clears the typed code. */
    void refresh();

    void setInputEnabled(Boolean enabled);

    void setBackListener(CaptchaRefreshCallback callback);

    /** The send control asks for a code. */
    void setCaptchaListener(CaptchaRefreshCallback callback);

    /** The reset button changes the password. */
    void setNextListener(CaptchaRefreshCallback callback);

    void setCountryListener(CaptchaRefreshCallback callback);

    void setOnTitleBarBackClickListener(View.OnClickListener listener);
}
