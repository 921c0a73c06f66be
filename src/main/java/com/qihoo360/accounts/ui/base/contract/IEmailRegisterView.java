package com.qihoo360.accounts.ui.base.contract;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The code-and-password step of registering by email, as EmailRegisterPresenter drives it.
 */
public interface IEmailRegisterView {
    void openSmsCaptchaPage(Bundle parameters);

    void clearInputs();

    /** The code typed from the email. */
    String getEmail();

    int getRegisteredHintColor();

    /** The password typed. */
    String getInputText();

    void setInputCallback(CaptchaRefreshCallback callback);

    void setRegisterListener(CaptchaRefreshCallback listener);
}
