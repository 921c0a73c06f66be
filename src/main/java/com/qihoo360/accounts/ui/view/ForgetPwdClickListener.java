/*
 * Forgot-password link handler: it picks one of two password-recovery pages from the page's
 * findPasswordEnabled flag, passes the page's saved bundle along, and reports the same click event
 * on either path.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;

class ForgetPwdClickListener implements View.OnClickListener {
    final OverseasEmailLoginView fragment;

    ForgetPwdClickListener(OverseasEmailLoginView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.findPasswordEnabled) {
            // This is written into the shared savedArgs bundle itself, so the false value stays
            // there for anything that later reads that bundle.
            fragment.savedArgs.putBoolean("qihoo_account_show_find_pwd", false);
            fragment.navigateTo("qihoo_account_find_password_enter_view", fragment.savedArgs);
        } else {
            fragment.navigateTo("qihoo_account_find_pwd_input", fragment.savedArgs);
        }

        AccountStats.getInstance().reportEvent("accountLogin_forgetPwd_button");
    }
}
