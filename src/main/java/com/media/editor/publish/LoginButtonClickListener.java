package com.media.editor.publish;

import android.view.View;

import com.media.editor.login.LoginManager;

/** Opens the login; the gate moves on to the platform list in onResume once logged in. */
class LoginButtonClickListener implements View.OnClickListener {
    final Fragment_Login_Check fragment;

    LoginButtonClickListener(Fragment_Login_Check fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            LoginManager.getInstance().login(fragment.getActivity());
        }
    }
}
