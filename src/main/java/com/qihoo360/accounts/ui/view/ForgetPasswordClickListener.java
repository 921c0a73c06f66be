/*
 * Listener for the forgot-password link. It opens one of two recovery pages, chosen by the
 * fragment's findPasswordEnabled flag, passing the fragment's saved bundle along. Then it reports
 * a stat event.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;

class ForgetPasswordClickListener implements View.OnClickListener {
    ForgetPasswordClickListener(PhonePasswordLoginFragment f) {
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        if (fragment.findPasswordEnabled) {
            // The bundle is changed in place, so the show-find-pwd flag stays false in the
            // fragment's saved state afterwards.
            fragment.savedState.putBoolean("qihoo_account_show_find_pwd", false);
            fragment.navigateTo("qihoo_account_find_password_enter_view", fragment.savedState);
        } else {
            fragment.navigateTo("qihoo_account_find_pwd_input", fragment.savedState);
        }
        AccountStats.getInstance().reportEvent("mobileLogin_forgetPwd_button");
    }

    private final PhonePasswordLoginFragment fragment;
}
