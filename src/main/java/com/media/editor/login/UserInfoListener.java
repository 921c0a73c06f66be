package com.media.editor.login;

import android.util.Log;

import com.media.editor.helper.UserInfoHelper;

/**
 * Result of the user-info request made after a sign-in; a failure is only logged.
 */
class UserInfoListener implements UserInfoHelper.UserInfoCallback {
    final LoginManager loginManager;

    UserInfoListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onLoaded(GetUserInfoBean getUserInfoBean) {
    }

    @Override
    public void fail() {
        Log.d("LoginUtils", "user info failed");
    }
}
