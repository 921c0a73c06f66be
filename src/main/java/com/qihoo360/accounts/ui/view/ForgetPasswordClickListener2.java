/*
 * Routes a tap on the forgot-password button of the phone password login page to one of three
 * password recovery screens, then logs a stats event; the choice comes from two values the
 * fragment read from its saved bundle in initViews.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;

class ForgetPasswordClickListener2 implements View.OnClickListener {
    final PhonePasswordLoginFragment2 fragment;

    ForgetPasswordClickListener2(PhonePasswordLoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When the recovery entry screen is enabled, the show-find-password flag is cleared in the
        // shared bundle before going there. Otherwise only the exact email value of
        // findPwdFirstWay picks the email input screen, and any other value, null included, goes
        // to the default input screen.
        if (fragment.findPwdEnterEnable) {
            fragment.savedBundle.putBoolean("qihoo_account_show_find_pwd",false);
            fragment.navigateTo("qihoo_account_find_password_enter_view", fragment.savedBundle);
        } else {
            if ("pri_email_find_pwd".equals(fragment.findPwdFirstWay)) {
                fragment.navigateTo("qihoo_account_find_pwd_other_input", fragment.savedBundle);
            } else {
                fragment.navigateTo("qihoo_account_find_pwd_input", fragment.savedBundle);
            }
        }
        AccountStats.getInstance().onEvent("mobileLogin_forgetPwd_button");
    }
}
