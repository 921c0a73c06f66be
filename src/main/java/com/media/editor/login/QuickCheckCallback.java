package com.media.editor.login;

import android.app.Activity;

import com.qihoo.socialize.quick.base.QucQuickCloudCheck;

/**
 * Opens the one-tap login dialog where the device offers it, else the phone login page.
 */
class QuickCheckCallback implements QucQuickCloudCheck.CheckCallback {
    final LoginManager loginManager;
    final Activity activity;

    QuickCheckCallback(LoginManager loginManager, Activity activity) {
        this.loginManager = loginManager;
        this.activity = activity;
    }

    @Override
    public void onCheckResult(boolean available) {
        if (available) {
            loginManager.showLoginDialog(activity);
        } else {
            loginManager.startLogin(activity);
        }
    }
}
