package com.qihoo360.accounts.ui.base.contract;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The email input step of registering by email, as EmailRegisterInputPresenter drives it.
 */
public interface IEmailRegisterInputView {
    void openEmailRegister(Bundle parameters);

    void openLoginView(Bundle parameters);

    void openSmsCaptchaPage(Bundle parameters);

    boolean isLicenseAccepted();

    int getRegisteredHintColor();

    String getEmailText();

    void setRegisterListener(CaptchaRefreshCallback callback);

    void setMobileRegisterListener(CaptchaRefreshCallback callback);
}
