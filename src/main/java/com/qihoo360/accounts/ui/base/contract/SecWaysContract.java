package com.qihoo360.accounts.ui.base.contract;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page listing an account's security ways to verify with, as SecWaysPresenter drives it.
 */
public interface SecWaysContract {

    /** Offers the login email; the callback runs when it is chosen. */
    void addEmailWay(String email, CaptchaRefreshCallback itemCallback);

    /** Offers the security email; the callback runs when it is chosen. */
    void addSecEmailWay(String email, CaptchaRefreshCallback itemCallback);
}
