/*
 * Hides the soft keyboard when the SMS phone page's root view is clicked, using that page's
 * context and root view.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class SmsPhoneRootClickListener implements View.OnClickListener {
    final SmsPhoneView smsPhoneView;
    SmsPhoneRootClickListener(SmsPhoneView smsPhoneView) {
        this.smsPhoneView = smsPhoneView;
    }
    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(smsPhoneView.context,
                smsPhoneView.rootView);
    }
}
