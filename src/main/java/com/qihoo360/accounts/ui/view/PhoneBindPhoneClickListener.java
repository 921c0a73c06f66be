/*
 * Handles clicks on the phone page's jump view, set through bindBindPhoneClick; each click calls
 * the callback's onRefreshClick.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class PhoneBindPhoneClickListener implements View.OnClickListener {
    final CompleteUserInfoPhoneView phoneView;
    final CaptchaRefreshCallback callback;

    PhoneBindPhoneClickListener(final CompleteUserInfoPhoneView view, final CaptchaRefreshCallback listener) {
        super();
        this.phoneView = view;
        this.callback = listener;
    }

    @Override
    public void onClick(final View view) {
        // The clicked View is not used.
        this.callback.onRefreshClick();
    }
}
