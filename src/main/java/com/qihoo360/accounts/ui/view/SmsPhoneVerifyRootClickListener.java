/*
 * Hides the soft keyboard when the SMS verify page's root view is clicked, passing that page's
 * context and root view.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class SmsPhoneVerifyRootClickListener implements View.OnClickListener {

    final SmsPhoneVerifyView smsVerifyView;

    SmsPhoneVerifyRootClickListener(SmsPhoneVerifyView smsVerifyView) {
        this.smsVerifyView = smsVerifyView;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(smsVerifyView.context, smsVerifyView.rootView);
    }
}
