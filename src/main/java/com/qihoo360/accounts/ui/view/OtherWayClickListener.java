/*
 * Forwards taps on the other-way link in FindPwdInputView to the CaptchaRefreshCallback given to
 * setOtherWayListener. When that callback is null, a tap does nothing.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class OtherWayClickListener implements View.OnClickListener {
    final FindPwdInputView view;
    final CaptchaRefreshCallback callback;

    OtherWayClickListener(FindPwdInputView view, CaptchaRefreshCallback callback) {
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
