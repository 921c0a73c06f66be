/*
 * Click listener set on the email fragment's root view. It hides the soft keyboard using the
 * fragment's activity and root view.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class FindPwdHideKeyboardListener implements View.OnClickListener {

    final FindPwdEmailInputFragment fragment;

    FindPwdHideKeyboardListener (FindPwdEmailInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(this.fragment.activity, this.fragment.rootView);
    }
}
