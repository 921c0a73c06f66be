/*
 * Opens the other-login-ways dialog from the login page: it hides the keyboard, stores the
 * agreement checkbox state in the page arguments so the dialog receives it, then logs a stats
 * event.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class OtherLoginWaysClickListener implements View.OnClickListener {

    final LoginView loginView;

    OtherLoginWaysClickListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(loginView.activity);
        if (loginView.pageArguments != null) {
            loginView.pageArguments.putBoolean("qihoo_account_protocol_checkbox_ischecked",
                    loginView.protocolWidget.isChecked());
        }
        loginView.showOtherLoginDialog(loginView.pageArguments);
        AccountStats.getInstance().onEvent("accountLogin_moreLogin_button");
    }

}
