package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;
import android.view.View;

/**
 * The phone page of the SMS sign-in as SmsPhonePresenter drives it.
 */
public interface SmsLoginView {

    /** Told which control the user pressed, by its id. */
    interface ActionHandler {
        void handle(int id);
    }

    void startSmsVerify(Bundle args);

    void startCaptchaVerify(Bundle args);

    String getPhoneNumber();

    String getCountryCode();

    void setCountry(String countryCode, String countryName);

    void setOverseaSupport(boolean supported);

    void showLastAccount(String countryCode, String countryName, String phone);

    void setPhoneNumber(String phone);

    void setCountryClickListener(View.OnClickListener listener);

    void setActionHandler(ActionHandler handler);
}
