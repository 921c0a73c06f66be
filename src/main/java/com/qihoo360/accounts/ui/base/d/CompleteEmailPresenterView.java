package com.qihoo360.accounts.ui.base.d;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page where the email to bind is typed when completing the user info, as
 * CompleteUserInfoEmailInputPresenter drives it.
 */
public interface CompleteEmailPresenterView {

    /** Opens the email code page with these arguments. */
    void prepareArgs(Bundle argbundle);

    /** Opens the captcha verify page with these arguments. */
    void prepareCaptchaArgs(Bundle argbundle);

    String getEmailInput();

    /** Click on the skip (jump) entry. */
    void setBindPhoneJumpListener(CaptchaRefreshCallback submitCallback);

    void setSubmitListener(CaptchaRefreshCallback submitCallback);

    void setBindPhoneJumpVisibility(int visibility);
}
