/*
 * Opens the register screen chosen from two register flags and a preferred way, all read from the
 * fragment's saved bundle, then logs a stats event.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.accounts.AccountStats;

class RegisterClickListener implements View.OnClickListener {
    final PhonePasswordLoginFragment2 fragment;

    RegisterClickListener(PhonePasswordLoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = fragment.savedBundle;
        // addEmail
        boolean isAddEmailRegister = 65280 == extras
                .getInt("add_email", 65280);
        // addMobile
        boolean isAddMobileRegister = 65295 == extras
                .getInt("add_mobile", 65295);
        // Defaults to the mobile way when the key is missing.
        String registerFirstWay = extras.getString("qihoo_accounts_account_register_first_way",
                "pri_mobile_reg");
        // When both ways are enabled, the preferred way picks the screen, and any value other than
        // the two known ones navigates nowhere although the event is still logged. When mobile is
        // disabled, the email screen opens; when only email is disabled, the mobile screen opens.
        // Example: add_email=0 and add_mobile=0 make both flags false, so the first else-if opens
        // the email screen.
        if (isAddEmailRegister && isAddMobileRegister) {
            if ("pri_email_reg".equals(registerFirstWay)) {
                fragment.navigateTo("qihoo_account_email_register_input", extras);

            } else if ("pri_mobile_reg".equals(registerFirstWay)) {
                fragment.navigateTo("qihoo_account_mobile_register_input", extras);
            }
        } else if (!isAddMobileRegister) {
            fragment.navigateTo("qihoo_account_email_register_input", extras);
        } else if (!isAddEmailRegister) {
            fragment.navigateTo("qihoo_account_mobile_register_input", extras);
        }
        AccountStats.getInstance().onEvent("mobileLogin_register_button");
    }
}
