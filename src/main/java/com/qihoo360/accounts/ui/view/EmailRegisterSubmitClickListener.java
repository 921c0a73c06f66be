/*
 * Register button handler for EmailRegisterView. Unlike the input screen's handler, it has no
 * license check: it forwards the tap straight to the presenter's callback and ignores it when that
 * callback is null.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class EmailRegisterSubmitClickListener implements View.OnClickListener{

    final EmailRegisterView emailRegisterView;
    final CaptchaRefreshCallback callback;
    EmailRegisterSubmitClickListener(EmailRegisterView emailRegisterView, CaptchaRefreshCallback callback) {
        this.emailRegisterView = emailRegisterView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onRefreshClick();
        }
    }
}
