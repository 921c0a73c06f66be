/*
 * Sends the title bar's back button to MobileRegisterFragment.onBackPressed. The back button
 * therefore shows the wait-or-leave dialog instead of leaving at once.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

class MobileRegisterBackClickListener implements View.OnClickListener {

    final MobileRegisterFragment fragment;

    MobileRegisterBackClickListener (MobileRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBackPressed();
    }
}
