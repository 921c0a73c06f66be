/*
 * Handles clicks on the entry page's jump view, set through setSkipListener; each click calls the
 * callback's onRefreshClick and nothing else.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class EnterBindPhoneClickListener implements View.OnClickListener {
    final CompleteUserInfoEnterView enterView;
    final CaptchaRefreshCallback callback;

    EnterBindPhoneClickListener(final CompleteUserInfoEnterView view, final CaptchaRefreshCallback listener) {
        super();
        this.enterView = view;
        this.callback = listener;
    }

    @Override
    public void onClick(final View view) {
        // The clicked View is not used.
        this.callback.onRefreshClick();
    }
}
