package com.qihoo360.accounts.ui.base.view;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page that takes the SMS code (and a password) to complete the user info, as
 * CompleteUserInfoPresenter drives it.
 */
public interface CompleteMainView {

    void onPreShow(Bundle bundle);

    /** Opens the captcha verify page; its result comes back under request code 14. */
    void showCaptchaView(Bundle data);

    String getSmsCode();

    void clearSmsCode();

    String getPassword();

    /** Click on the send-code button. */
    void bindCallback(CaptchaRefreshCallback callback);

    void bindLoginClick(CaptchaRefreshCallback listener);

    void setPasswordVisible(boolean visible);

    /** Shows whether the number already has an account. */
    void showCheckResult(boolean verified);

    void onSendCodeSuccess();

    void updateCompleteState(boolean completed);
}
