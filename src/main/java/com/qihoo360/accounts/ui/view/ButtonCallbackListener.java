/*
 * Click listener that passes each tap to a CaptchaRefreshCallback and does nothing when that
 * callback is null.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class ButtonCallbackListener implements View.OnClickListener {
    ButtonCallbackListener(MultiBindFragment fragment, CaptchaRefreshCallback cb) {
        owner = fragment;
        this.cb = cb;
    }

    @Override
    public void onClick(View v) {
        // With a null callback, every tap does nothing.
        if (cb != null) {
            cb.onRefreshClick();
        }
    }

    private final MultiBindFragment owner;
    private final CaptchaRefreshCallback cb;
}
