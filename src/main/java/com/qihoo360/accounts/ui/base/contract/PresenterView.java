package com.qihoo360.accounts.ui.base.contract;

import android.graphics.Bitmap;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page signing in with an SMS code sent to a known phone, as SmsPhoneVerifyPersenter drives
 * it.
 */
public interface PresenterView {
    void showCaptchaImage(Bitmap bitmap, CaptchaRefreshCallback captchaListener);

    /** The login control submits the code. */
    void setSubmitCallback(CaptchaRefreshCallback submitCallback);

    boolean isAgreementChecked();

    String getImageCode();

    void clearInput();

    String getCodeInput();

    /** The code control asks for an SMS code. */
    void setCodeCallback(CaptchaRefreshCallback codeCallback);

    void setCodeText(String text);

    void setPhone(String phone);
}
