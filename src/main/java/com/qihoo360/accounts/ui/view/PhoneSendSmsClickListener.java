/*
 * Handles clicks on the phone page's send-SMS button, set through bindSendSmsClick, by calling the
 * callback's onRefreshClick.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class PhoneSendSmsClickListener implements View.OnClickListener {
    final CompleteUserInfoPhoneView phoneView;
    final CaptchaRefreshCallback callback;

    PhoneSendSmsClickListener(final CompleteUserInfoPhoneView view, final CaptchaRefreshCallback listener) {
        super();
        this.phoneView = view;
        this.callback = listener;
    }

    @Override
    public void onClick(final View v) {
        CaptchaRefreshCallback listener = this.callback;
        // A null callback turns the click into a no-op instead of throwing.
        if (listener != null) {
            listener.onRefreshClick();
        }
    }
}
