/*
 * Sends the title bar back button of EmailRegisterView to its onBackPressed, which shows a confirm
 * dialog instead of leaving at once.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

class EmailRegisterBackClickListener implements View.OnClickListener{

    final  EmailRegisterView emailRegisterView;

    EmailRegisterBackClickListener(EmailRegisterView emailRegisterView) {
        this.emailRegisterView = emailRegisterView;
    }

    @Override
    public void onClick(View view) {
        emailRegisterView.onBackPressed();
    }
}
