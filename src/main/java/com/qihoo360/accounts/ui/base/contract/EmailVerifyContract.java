package com.qihoo360.accounts.ui.base.contract;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page verifying an account's email with a code sent to it, as VerifySecWayEmailPresenter
 * drives it.
 */
public interface EmailVerifyContract {

    void setTips(String tips);

    void setSelectedEmail(String email);

    String getInputText();

    void clearInput();

    /** The send control asks for a code. */
    void setInputCallback(CaptchaRefreshCallback callback);

    /** The next control verifies the typed code. */
    void setNextListener(CaptchaRefreshCallback callback);
}
