/*
 * Hides the soft keyboard when the blank content area of FindPwdSmsView is tapped, passing the
 * fragment's activity and its inflated root view.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class ContentClickListener implements View.OnClickListener {
    final FindPwdSmsView view;

    ContentClickListener(FindPwdSmsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(view.activity, view.contentView);
    }
}
