/*
 * Forwards reset-button taps in FindPwdEmailView to the CaptchaRefreshCallback given to
 * setResetPwdListener. When that callback is null, a tap does nothing.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class EmailResetClickListener implements View.OnClickListener {
    final FindPwdEmailView view;
    final CaptchaRefreshCallback callback;

    EmailResetClickListener(FindPwdEmailView view, CaptchaRefreshCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onRefreshClick();
        }
    }
}
