/*
 * Click listener for MobileRegisterPhoneFragment that passes each tap to a CaptchaRefreshCallback.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class MobileRegisterClickListener implements View.OnClickListener {

    MobileRegisterClickListener(MobileRegisterPhoneFragment fragment, CaptchaRefreshCallback cb) {
        this.fragment = fragment;
        this.cb = cb;
    }


    @Override
    public void onClick(View v) {
        // With a null callback, a tap does nothing and throws nothing.
        if (cb != null) {
            cb.onRefreshClick();
        }
    }

    private final MobileRegisterPhoneFragment fragment;
    private final CaptchaRefreshCallback cb;
}
