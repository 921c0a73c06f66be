/*
 * Handles a tap on one entry in AuthLoginDialog's list of other login types. Taps are ignored
 * while the dialog is processing. If a listener is set, it hides the other-login dialog view and
 * starts that login type with the protocol checkbox state from the bundle, which is false when
 * absent. onLoginTypeSelected is called in either case.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.tools.ViewDisplayManager;
import com.qihoo360.accounts.ui.widget.login.item.LoginItem;

class OtherLoginClickListener implements View.OnClickListener {
    final AuthLoginDialog dialog;
    final LoginItem loginItem;

    OtherLoginClickListener(AuthLoginDialog dialog, LoginItem loginItem) {
        this.dialog = dialog;
        this.loginItem = loginItem;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isProcessing()) {
            return;
        }

        if (dialog.mListener != null) {
            ViewDisplayManager.getInstance().setViewShown(dialog.mRootView, "qihoo_account_other_login_dialog_view", false);
            boolean checked = dialog.mBundle.getBoolean("qihoo_account_protocol_checkbox_ischecked", false);
            dialog.startOtherLogin(loginItem.getLoginType(), loginItem.getLoginExtra(), checked);
        }
        dialog.onLoginTypeSelected(loginItem.getLoginType());
    }
}
