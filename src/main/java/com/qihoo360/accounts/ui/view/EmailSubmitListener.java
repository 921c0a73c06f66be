/*
 * Handles a tap on the email page's submit button by calling the callback's onRefreshClick. A null
 * callback throws there, because it is not checked.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class EmailSubmitListener implements View.OnClickListener {
    final CompleteUserInfoEmailView emailView;
    final CaptchaRefreshCallback submitCallback;

    EmailSubmitListener(CompleteUserInfoEmailView view, CaptchaRefreshCallback submitCallback) {
        emailView = view;
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(View v) {
        submitCallback.onRefreshClick();
    }
}
