/*
 * Click handler that replaces the email register input screen with the login view, reusing that
 * screen's page arguments.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

class EmailLoginClickListener implements View.OnClickListener {

    final EmailRegisterInputView emailRegisterInputView;
    EmailLoginClickListener(EmailRegisterInputView emailRegisterInputView) {
        this.emailRegisterInputView = emailRegisterInputView;

    }

    @Override
    public void onClick(View v) {
        // Sets _quc_subpage_auto_login to false in the shared pageArgs bundle before the replace.
        // The change stays in that bundle for later readers.
        emailRegisterInputView.pageArgs.putBoolean(   "_quc_subpage_auto_login", false);
        emailRegisterInputView.replaceView("qihoo_account_login_view",emailRegisterInputView.pageArgs, true);
    }
}
