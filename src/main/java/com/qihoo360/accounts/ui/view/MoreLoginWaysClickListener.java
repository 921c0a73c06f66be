/*
 * Opens the other-login-ways dialog from the phone password page. It hides the keyboard, copies
 * the current agreement checkbox state into the saved bundle so the dialog gets the same choice,
 * then shows the dialog and logs a stats event.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class MoreLoginWaysClickListener implements View.OnClickListener {
    final PhonePasswordLoginFragment2 fragment;

    MoreLoginWaysClickListener(PhonePasswordLoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(fragment.activity);
        if (null != fragment.savedBundle) {
            fragment.savedBundle.putBoolean("qihoo_account_protocol_checkbox_ischecked", fragment.protocolWidget.isProtocolChecked());
        }
        // showOtherLoginDialog returns without showing anything when the bundle is null.
        fragment.showOtherLoginDialog(fragment.savedBundle);
        AccountStats.getInstance().onEvent("mobileLogin_moreLogin_button");
    }
}
