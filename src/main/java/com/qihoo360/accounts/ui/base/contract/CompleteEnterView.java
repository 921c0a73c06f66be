package com.qihoo360.accounts.ui.base.contract;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page choosing how to complete the user info (phone, email or skip), as
 * CompleteUserInfoEnterPresenter drives it.
 */
public interface CompleteEnterView {
    void setSkipListener(CaptchaRefreshCallback listener);

    void setMobileListener(CaptchaRefreshCallback listener);

    void setEmailListener(CaptchaRefreshCallback listener);

    void setSkipVisibility(int visibility);
}
