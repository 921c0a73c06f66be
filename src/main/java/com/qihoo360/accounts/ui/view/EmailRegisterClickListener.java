/*
 * Register-button listener for EmailRegisterFragment that passes each tap to its
 * CaptchaRefreshCallback. A null callback makes taps do nothing.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class EmailRegisterClickListener implements View.OnClickListener {

    EmailRegisterClickListener(EmailRegisterFragment fragment, CaptchaRefreshCallback cb) {
        this.fragment = fragment;
        this.cb = cb;
    }


    @Override
    public void onClick(View v) {
        // This null check keeps a tap harmless when no callback was passed in.
        if (cb != null) {
            cb.onRefreshClick();
        }
    }

    private final EmailRegisterFragment fragment;
    private final CaptchaRefreshCallback cb;
}
