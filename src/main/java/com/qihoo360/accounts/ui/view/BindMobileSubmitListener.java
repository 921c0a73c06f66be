/*
 * Click listener for the bind-mobile page's bind button. It passes each tap to the presenter's
 * callback as onRefreshClick, and a null callback makes taps do nothing.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class BindMobileSubmitListener implements View.OnClickListener {

    final BindMobileView view;
    final CaptchaRefreshCallback callback;

    BindMobileSubmitListener(BindMobileView view, CaptchaRefreshCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onRefreshClick();
        }
    }
}
