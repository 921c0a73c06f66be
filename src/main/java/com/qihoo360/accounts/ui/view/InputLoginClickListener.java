/*
 * Handles clicks on the phone input page's login button, set through bindLoginClick; each click
 * calls the callback's onRefreshClick.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class InputLoginClickListener implements View.OnClickListener {
    final CompleteUserInfoInputView inputView;
    final CaptchaRefreshCallback callback;

    InputLoginClickListener(final CompleteUserInfoInputView view, final CaptchaRefreshCallback listener) {
        super();
        this.inputView = view;
        this.callback = listener;
    }

    @Override
    public void onClick(final View view) {
        // The clicked View is not used.
        this.callback.onRefreshClick();
    }
}
