/*
 * Click handler for the mobile register button of EmailRegisterInputView. It forwards the tap to
 * the CaptchaRefreshCallback the presenter supplied and ignores it when that callback is null.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class EmailRegisterInputNextClickListener implements View.OnClickListener {
    final CaptchaRefreshCallback listener;
    final EmailRegisterInputView emailRegisterInputView;
    EmailRegisterInputNextClickListener(EmailRegisterInputView emailRegisterInputView, CaptchaRefreshCallback listener) {
        this.emailRegisterInputView = emailRegisterInputView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {

            listener.onRefreshClick();

        }
    }
}
