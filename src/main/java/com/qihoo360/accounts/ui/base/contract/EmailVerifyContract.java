package com.qihoo360.accounts.ui.base.contract;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page verifying an account's email with a code sent to it, as VerifySecWayEmailPresenter
 * drives it.
 */
public interface EmailVerifyContract {

    void setTopTips(String tips);

    void setEmail(String email);

    String getInputCode();

    /** The send control asks for a code. */
    void setRefreshListener(CaptchaRefreshCallback callback);

    /** The submit control verifies the typed code. */
    void setResendListener(CaptchaRefreshCallback callback);

    /** The code was sent: the page starts its wait. */
    void onEmailCodeSent();
}
