/*
 * Starts a login from the productions page, tagging LoginManager with that page's name before
 * calling login.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.login.LoginManager;

/**
 * The login button of the productions page (shown while logged out).
 */
class LoginClickListener implements View.OnClickListener {
    final Fragment_MyProduction fragment;

    LoginClickListener(Fragment_MyProduction fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment has no activity to start the login from, so the tap is ignored.
        if (fragment.getActivity() == null) {
            return;
        }
        LoginManager.setTag("Fragment_MyProduction");
        LoginManager.getInstance().login(fragment.getActivity());
    }
}
