/*
 * Tapping the blank background of the email register input screen hides the soft keyboard. It
 * passes the fragment's activity and root view to KeyboardUtils.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class EmailRegisterInputRootClickListener implements View.OnClickListener{

    final EmailRegisterInputView emailRegisterInputView;
    EmailRegisterInputRootClickListener(EmailRegisterInputView emailRegisterInputView) {
        this.emailRegisterInputView = emailRegisterInputView;

    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(emailRegisterInputView.mActivity,emailRegisterInputView.rootView);
    }
}
