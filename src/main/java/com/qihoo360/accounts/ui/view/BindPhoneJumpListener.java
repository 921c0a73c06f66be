/*
 * Forwards a tap on the bind-phone jump view to the presenter's callback by calling
 * onRefreshClick. The callback is called without a null check, so a null one throws on the first
 * tap.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class BindPhoneJumpListener implements View.OnClickListener {
    final CompleteUserInfoEmailView emailView;
    final CaptchaRefreshCallback submitCallback;

    BindPhoneJumpListener(CompleteUserInfoEmailView view, CaptchaRefreshCallback submitCallback) {
        emailView = view;
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(View v) {
        submitCallback.onRefreshClick();
    }
}
