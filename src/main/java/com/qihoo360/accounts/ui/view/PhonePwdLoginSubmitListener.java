/*
 * Login-button listener that passes each tap to a CaptchaRefreshCallback and then reports a
 * login-button stat event.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class PhonePwdLoginSubmitListener implements View.OnClickListener {
    PhonePwdLoginSubmitListener(PhonePasswordLoginFragment fragment, CaptchaRefreshCallback cb) {
        this.fragment = fragment;
        this.cb = cb;
    }
    @Override
    public void onClick(View v) {
        // Unlike the register listeners, this one has no null check, so cb must be non-null when a
        // tap arrives.
        cb.onRefreshClick();
        AccountStats.getInstance().reportEvent("mobileLogin_login_button");
    }

    private final PhonePasswordLoginFragment fragment;
    private final CaptchaRefreshCallback cb;
}
