/*
 * Forwards each click on the email page's login button to the callback given to bindLoginClick by
 * calling its onRefreshClick.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class EmailClickListener implements View.OnClickListener {
    final CompleteUserInfoEmailView2 emailView;
    final CaptchaRefreshCallback callback;

    EmailClickListener(final CompleteUserInfoEmailView2 view, final CaptchaRefreshCallback listener) {
        super();
        this.emailView = view;
        this.callback = listener;
    }

    @Override
    public void onClick(final View view) {
        // The clicked View is not used.
        this.callback.onRefreshClick();
    }
}
