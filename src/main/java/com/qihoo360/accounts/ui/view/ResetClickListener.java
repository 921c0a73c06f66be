/*
 * Forwards reset-button taps in FindPwdSmsView to the CaptchaRefreshCallback given to
 * setResetPwdListener. When that callback is null, a tap does nothing.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class ResetClickListener implements View.OnClickListener {
    final FindPwdSmsView view;
    final CaptchaRefreshCallback callback;

    ResetClickListener(FindPwdSmsView view, CaptchaRefreshCallback callback) {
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
