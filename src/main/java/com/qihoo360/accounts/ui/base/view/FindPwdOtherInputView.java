/*
 * Declares what the email find-password input screen gives its presenter: the typed account, two
 * click hooks, and the next pages to open with a Bundle.
 */
package com.qihoo360.accounts.ui.base.view;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The email find-password input screen as FindPwdOtherInputPresenter drives it.
 */
public interface FindPwdOtherInputView {
    void showNextView(Bundle bundle);

    void showCaptchaVerifyView(Bundle bundle);

    String getAccount();

    void setResetPwdListener(CaptchaRefreshCallback callback);

    void setOtherWayListener(CaptchaRefreshCallback callback);
}
