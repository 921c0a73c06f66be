/*
 * Declares what the SMS-code reset screen gives its presenter: reading and filling the code, the
 * new password, a countdown to start, two click hooks and the next pages.
 */
package com.qihoo360.accounts.ui.base.views;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The SMS-code reset screen as FindPwdPresenter drives it.
 */
public interface IFindPwdView {
    void startCountDown();

    String getSmsCode();

    void setSmsCode(String code);

    String getNewPassword();

    void setSendSmsListener(CaptchaRefreshCallback callback);

    void setResetPwdListener(CaptchaRefreshCallback callback);

    void showFindPwdView(Bundle bundle);

    void showCaptchaVerifyView(Bundle bundle);
}
