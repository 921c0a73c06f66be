/*
 * Login link handler used when only phone login is enabled. It replaces the email register input
 * screen with the phone password login view and passes the same page arguments unchanged.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

class PhonePwdLoginClickListener implements View.OnClickListener{

    final EmailRegisterInputView emailRegisterInputView;
    PhonePwdLoginClickListener(EmailRegisterInputView emailRegisterInputView) {
        this.emailRegisterInputView = emailRegisterInputView;
    }

    @Override
    public void onClick(View v) {
        emailRegisterInputView.replaceView("qihoo_account_phone_pwd_login_view",emailRegisterInputView.pageArgs, true);
    }
}
