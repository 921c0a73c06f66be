/*
 * Hides the soft keyboard when the blank content area of FindPwdInputView is tapped, passing the
 * fragment's activity and its inflated root view.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class InputContentClickListener implements View.OnClickListener {
    final FindPwdInputView view;

    InputContentClickListener(FindPwdInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(view.activity, view.contentView);
    }
}
