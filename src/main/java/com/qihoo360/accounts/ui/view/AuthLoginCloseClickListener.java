/*
 * Closes the other-login dialog whose container is the held AuthLoginDialog's containerView, then
 * records the "moreLogin_close_button" stat event.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.tools.DialogManager;

class AuthLoginCloseClickListener implements View.OnClickListener{

    final  AuthLoginDialog authLoginDialog;

    AuthLoginCloseClickListener (AuthLoginDialog authLoginDialog) {
        this.authLoginDialog = authLoginDialog;
    }


    @Override
    public void onClick(View view) {
        // The dialog is closed first, and the stat event is logged on every tap after that.
        DialogManager
                .getInstance()
                .closeDialog(authLoginDialog.containerView,
                        "qihoo_account_other_login_dialog_view");
        AccountStats.getInstance().onEvent("moreLogin_close_button");
    }
}
