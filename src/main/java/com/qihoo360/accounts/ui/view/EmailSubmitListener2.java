/*
 * Next-button listener for the security-email page. It forwards every tap to the presenter's
 * callback as onRefreshClick, and with a null callback taps are ignored.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class EmailSubmitListener2 implements View.OnClickListener {
    final SecWayEmailView view;
    final CaptchaRefreshCallback callback;

    EmailSubmitListener2(SecWayEmailView view, CaptchaRefreshCallback callback) {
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
