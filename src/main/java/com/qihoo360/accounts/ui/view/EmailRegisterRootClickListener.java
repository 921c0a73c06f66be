/*
 * Tapping the background of EmailRegisterView hides the soft keyboard by passing the fragment's
 * activity and root view to KeyboardUtils.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class EmailRegisterRootClickListener implements View.OnClickListener{

    final EmailRegisterView emailRegisterView;
    EmailRegisterRootClickListener(EmailRegisterView emailRegisterView) {
        this.emailRegisterView = emailRegisterView;

    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(emailRegisterView.mActivity,emailRegisterView.rootView);
    }
}
