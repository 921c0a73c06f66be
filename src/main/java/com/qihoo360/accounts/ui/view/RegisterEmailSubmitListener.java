/*
 * Click listener for the email-activation submit button that forwards the tap to the presenter's
 * callback.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class RegisterEmailSubmitListener implements View.OnClickListener {

    final RegisterEmailActiveView registerEmailView;
    final CaptchaRefreshCallback submitCallback;

    RegisterEmailSubmitListener(RegisterEmailActiveView registerEmailView, CaptchaRefreshCallback submitCallback) {
        this.registerEmailView = registerEmailView;
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(View v) {
        // With a null callback the tap does nothing.
        if (submitCallback != null) {
            submitCallback.onRefreshClick();
        }
    }
}
