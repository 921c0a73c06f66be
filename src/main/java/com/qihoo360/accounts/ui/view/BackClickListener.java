/*
 * Sends a back tap from the title bar to FindPwdSmsView.onBackPressed, which opens a wait-or-leave
 * dialog.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FindPwdSmsView view;

    BackClickListener(FindPwdSmsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onBackPressed();
    }
}
