package com.qihoo360.accounts.ui.base.contract;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page that takes the code mailed to the email being bound, as
 * CompleteUserInfoEmailPresenter drives it.
 */
public interface CompleteEmailView {

    void onPreShow(Bundle bundle);

    /** Opens the captcha verify page; its result comes back under request code 15. */
    void showCaptchaView(Bundle data);

    /** The typed email code. */
    String getEmail();

    void clearEmail();

    /** Click on the send-code button. */
    void bindCallback(CaptchaRefreshCallback callback);

    void bindLoginClick(CaptchaRefreshCallback listener);
}
