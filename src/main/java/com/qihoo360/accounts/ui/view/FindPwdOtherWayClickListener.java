/*
 * Forwards clicks on the email fragment's other-way button to the presenter's callback through
 * onRefreshClick.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class FindPwdOtherWayClickListener implements View.OnClickListener {

    final FindPwdEmailInputFragment fragment;
    final CaptchaRefreshCallback downwardCallback;

    FindPwdOtherWayClickListener (FindPwdEmailInputFragment fragment, CaptchaRefreshCallback downwardCallback) {
        this.fragment = fragment;
        this.downwardCallback = downwardCallback;
    }

    @Override
    public void onClick(View view) {
        // A null callback makes the click a no-op instead of throwing.
        if (null != this.downwardCallback) {
            this.downwardCallback.onRefreshClick();
        }
    }
}
