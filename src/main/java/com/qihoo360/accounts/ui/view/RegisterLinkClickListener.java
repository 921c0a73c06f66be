/*
 * Picks the sign-up page when the login page's register link is tapped, from two availability
 * flags, LoginView's phone login flag and a preferred first way, then logs a stats event.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;

class RegisterLinkClickListener implements View.OnClickListener {

    final LoginView loginView;

    RegisterLinkClickListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // A flag counts as on when the stored int equals the default, so a missing key means on.
        boolean emailEnable = 65280 ==
                loginView.pageArguments.getInt("add_email", 65280);
        boolean phoneEnable = 65295 ==
                loginView.pageArguments.getInt("add_mobile", 65295);
        String firRegWay = loginView.pageArguments.getString("qihoo_accounts_account_register_first_way",
                "pri_mobile_reg");
        // If one way is off the other is used; with both off, the phone check comes first and
        // email sign-up opens.
        if (!emailEnable || !phoneEnable) {
            if (!phoneEnable) {
                loginView.navigateTo("qihoo_account_email_register_input", loginView.pageArguments);
            } else if (!emailEnable) {
                loginView.navigateTo("qihoo_account_mobile_register_input", loginView.pageArguments);
            }
        } else {
            // With both on, phone login off forces email; otherwise the first-way value decides,
            // defaulting to mobile, and any other value opens no page but still logs the event.
            if (!loginView.phoneLoginEnabled) {
                loginView.navigateTo("qihoo_account_email_register_input", loginView.pageArguments);
            } else {
                if ("pri_email_reg".equals(firRegWay)) {
                    loginView.navigateTo("qihoo_account_email_register_input", loginView.pageArguments);
                } else if ("pri_mobile_reg".equals(firRegWay)) {
                    loginView.navigateTo("qihoo_account_mobile_register_input", loginView.pageArguments);
                }
            }
        }
        AccountStats.getInstance().onEvent("accountLogin_register_button");
    }

}
