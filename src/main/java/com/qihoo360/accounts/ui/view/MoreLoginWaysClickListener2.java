/*
 * Opens the other-login-ways dialog from the SMS phone page, hiding the keyboard and recording a
 * stats event.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class MoreLoginWaysClickListener2 implements View.OnClickListener {

    final SmsPhoneView smsPhoneView;

    MoreLoginWaysClickListener2(SmsPhoneView smsPhoneView) {
        this.smsPhoneView = smsPhoneView;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(smsPhoneView.context);
        // Copies the current agreement tick into the shared arguments that the dialog receives.
        // With null arguments, showOtherLoginDialog returns without showing anything.
        if (smsPhoneView.viewArguments != null) {
            smsPhoneView.viewArguments.putBoolean("qihoo_account_protocol_checkbox_ischecked", smsPhoneView.licenseWidget.isChecked());
        }
        smsPhoneView.showOtherLoginDialog(smsPhoneView.viewArguments);
        AccountStats.getInstance().onEvent("smsLogin_moreLogin_button");
    }
}
