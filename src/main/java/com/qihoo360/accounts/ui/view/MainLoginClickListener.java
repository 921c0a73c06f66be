/*
 * Handles clicks on the main page's login button, set through bindLoginClick; each click calls the
 * callback's onRefreshClick.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class MainLoginClickListener implements View.OnClickListener {
    final CompleteUserInfoMainView mainView;
    final CaptchaRefreshCallback callback;

    MainLoginClickListener(final CompleteUserInfoMainView view, final CaptchaRefreshCallback listener) {
        super();
        this.mainView = view;
        this.callback = listener;
    }

    @Override
    public void onClick(final View view) {
        // The clicked View is not used.
        this.callback.onRefreshClick();
    }
}
