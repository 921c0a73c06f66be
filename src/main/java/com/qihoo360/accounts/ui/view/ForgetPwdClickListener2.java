/*
 * Routes a tap on the login page's forgot-password link to one of three pages, chosen from
 * LoginView's entry flag and page arguments, and then records a stats event.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;

class ForgetPwdClickListener2 implements View.OnClickListener {

    final LoginView loginView;

    ForgetPwdClickListener2(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        if (loginView.findPwdEnterEnabled) {
            // The show flag is cleared in the shared argument bundle before that bundle is handed
            // to the next page.
            loginView.pageArguments.putBoolean("qihoo_account_show_find_pwd", false);
            loginView.navigateTo("qihoo_account_find_password_enter_view", loginView.pageArguments);
        } else {
            // A missing first-way key counts as the mobile path; only the exact email value picks
            // the other input page, and any other value opens the default input page.
            String firFindPwdWay = loginView.pageArguments.getString("qihoo_accounts_account_find_pwd_first_way",
                    "pri_mobile_find_pwd");
            if ("pri_email_find_pwd".equals(firFindPwdWay)) {
                loginView.navigateTo("qihoo_account_find_pwd_other_input", loginView.pageArguments);
            } else {
                loginView.navigateTo("qihoo_account_find_pwd_input", loginView.pageArguments);
            }
        }
        AccountStats.getInstance().onEvent("accountLogin_forgetPwd_button");
    }

}
