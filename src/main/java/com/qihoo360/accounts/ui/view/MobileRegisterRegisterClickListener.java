/*
 * Forwards clicks on the code screen's register button to the presenter's callback through
 * onRefreshClick.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class MobileRegisterRegisterClickListener implements View.OnClickListener {

    final MobileRegisterFragment fragment;
    final CaptchaRefreshCallback downwardCallback;

    MobileRegisterRegisterClickListener (MobileRegisterFragment fragment, CaptchaRefreshCallback callback) {
        this.fragment = fragment;
        this.downwardCallback = callback;
    }

    @Override
    public void onClick(View view) {
        // A null callback makes the click a no-op instead of throwing.
        if (null != this.downwardCallback) {
            this.downwardCallback.onRefreshClick();
        }
    }
}
