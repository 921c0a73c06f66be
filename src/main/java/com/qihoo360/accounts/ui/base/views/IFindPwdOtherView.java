/*
 * Declares what the email-code reset screen gives its presenter: the typed code and new password,
 * a countdown to start, input clearing, two click hooks and the next pages.
 */
package com.qihoo360.accounts.ui.base.views;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The email-code reset screen as FindPwdOtherPresenter drives it.
 */
public interface IFindPwdOtherView {
    void startCountDown();

    String getEmailCode();

    String getNewPassword();

    void clearInput();

    void setSendEmailListener(CaptchaRefreshCallback callback);

    void setResetPwdListener(CaptchaRefreshCallback callback);

    void showFindPwdView(Bundle bundle);

    void showCaptchaVerifyView(Bundle bundle);
}
