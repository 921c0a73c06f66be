/*
 * Forwards clicks on the email fragment's reset button to the presenter's callback through
 * onRefreshClick.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class FindPwdResetClickListener implements View.OnClickListener {

    final FindPwdEmailInputFragment fragment;
    final CaptchaRefreshCallback captchaRefreshCallback;

    FindPwdResetClickListener (FindPwdEmailInputFragment fragment, CaptchaRefreshCallback callback) {
        this.fragment = fragment;
        this.captchaRefreshCallback = callback;
    }

    @Override
    public void onClick(View view) {
        // A null callback makes the click a no-op instead of throwing.
        if (null != this.captchaRefreshCallback) {
            this.captchaRefreshCallback.onRefreshClick();
        }
    }
}
