/*
 * Handles the login page's title bar, whose only action is cancel, which unbinds the page from
 * navigation.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.login.LoginTitleBar;

/**
 * The login page's title bar: cancel closes the page.
 */
class LoginBarClickListener implements LoginTitleBar.OnBarClickListener {
    final Fragment_Login fragment;

    LoginBarClickListener(Fragment_Login fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickCancel(View v) {
        FragmentNavigator.unbind(fragment);
    }

    /**
     * The right button does nothing on the login page.
     */
    @Override
    public void onClickRight(View v) {
    }
}
