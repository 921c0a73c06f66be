/*
 * Click handler for the captcha verify page's login button: each tap is forwarded to the refresh
 * callback given at construction, if there is one.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class CaptchaClickListener implements View.OnClickListener {

    final PwdCaptchaVerifyView captchaView;

    final CaptchaRefreshCallback callback;

    CaptchaClickListener(PwdCaptchaVerifyView captchaView, final CaptchaRefreshCallback callback) {
        this.captchaView = captchaView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A null callback makes the tap do nothing.
        if (null != callback) {
            callback.onRefreshClick();
        }
    }

}
