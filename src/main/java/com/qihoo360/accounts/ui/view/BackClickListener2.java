/*
 * Forwards a tap on the SMS page's title bar back button to its onBackPressed, which asks before
 * leaving.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final SmsVerifyView view;

    BackClickListener2(SmsVerifyView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.onBackPressed();
    }
}
