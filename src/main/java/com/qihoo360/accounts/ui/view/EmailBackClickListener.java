/*
 * Sends a back tap from the title bar to FindPwdEmailView.onBackPressed, which opens a
 * wait-or-leave dialog.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

class EmailBackClickListener implements View.OnClickListener {
    final FindPwdEmailView view;

    EmailBackClickListener(FindPwdEmailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onBackPressed();

    }
}
