/*
 * Login-button click handler for the overseas email login page: it checks the typed account, and
 * only when it is valid does it hand the click to the presenter's callback and report which kind
 * of account was used.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class AuthLoginClickListener implements View.OnClickListener {
    final OverseasEmailLoginView fragment;
    final CaptchaRefreshCallback callback;

    AuthLoginClickListener(OverseasEmailLoginView fragment, CaptchaRefreshCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String account = fragment.getAccount();
        // An invalid account returns here, so neither the callback nor the stat event fires; only
        // the soft keyboard is closed.
        if (!InputValidator.isValidAccount(fragment.activity, account)) {
            KeyboardUtils.hideSoftInput(fragment.activity);
            return;
        }
        if (callback != null) {
            callback.onRefreshClick();
        }

        fragment.reportLoginTypeStat();
    }
}
