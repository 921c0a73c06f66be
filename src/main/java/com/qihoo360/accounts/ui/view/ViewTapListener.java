/*
 * Hides the soft keyboard when the login page's content view is tapped, using that view and
 * LoginView's activity.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class ViewTapListener implements View.OnClickListener {

    final LoginView loginView;

    ViewTapListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboardOn(loginView.activity, loginView.contentView);
    }

}
