/*
 * Login-button handler for the SMS login page: it passes the tap to the presenter callback when
 * one is set, then reports the get-code event, which fires even when the callback is null.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class SmsSendCodeListener implements View.OnClickListener {
    final OverseasSmsLoginView fragment;
    final CaptchaRefreshCallback callback;

    SmsSendCodeListener(OverseasSmsLoginView fragment, CaptchaRefreshCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onRefreshClick();
        }
        AccountStats.getInstance().reportEvent("smsLogin_getSmsCaptcha_button");
    }
}
