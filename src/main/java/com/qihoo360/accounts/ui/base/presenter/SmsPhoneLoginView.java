package com.qihoo360.accounts.ui.base.presenter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The SMS sign-in page with the phone, captcha and code on one page, as SmsPhoneLoginPresenter
 * drives it.
 */
public interface SmsPhoneLoginView {

    /** Told which control the user pressed, by its id. */
    interface ActionHandler {
        void handle(int id);
    }

    void showCaptchaImage(Bitmap bitmap, View.OnClickListener refreshListener);

    /** Enables the send-code button as the phone input and countdown allow. */
    void updateSendButton();

    boolean isInputReady();

    String getCountryCode();

    String getPhoneNumber();

    String getCaptchaInput();

    String getSmsCode();

    void setCountry(String countryCode, String countryName);

    void setOverseaSupport(boolean supported);

    void showLastAccount(String countryCode, String countryName, String phone);

    void setPhoneNumber(String phone);

    /** Puts a code read from an SMS into the code input. */
    void fillInput(String code);

    void setCountryClickListener(View.OnClickListener listener);

    void setActionHandler(ActionHandler handler);

    void setBackClickListener(View.OnClickListener listener);
}
