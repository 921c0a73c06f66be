/*
 * Login-button listener for the SMS page. It hands every tap to the presenter's callback as
 * onRefreshClick, and a null callback leaves taps without effect.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class SubmitClickListener implements View.OnClickListener {
    final SmsVerifyView view;
    final CaptchaRefreshCallback callback;

    SubmitClickListener(SmsVerifyView view, CaptchaRefreshCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onRefreshClick();
        }
    }
}
