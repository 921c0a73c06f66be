package com.qihoo360.accounts.ui.base.contract;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page telling a newly registered email account to activate it, as
 * RegisterEmailActivePresenter drives it.
 */
public interface RegisterEmailActiveContract {
    void setSubmitCallback(CaptchaRefreshCallback submitCallback);

    void setEmailAddress(String emailAddress);
}
