/*
 * Signs the user out locally: it blanks the static Q and T values, saves an empty session through
 * LoginManager and clears the cached mobile.
 */
package com.media.editor.login;

import com.media.editor.MediaApplication;
import com.solradex.wukongtv.data.UserDataManager;

/**
 * Clears the session LoginManager saved at sign-in.
 */
class LogoutRunnable implements Runnable {
    final LoginManager loginManager;

    LogoutRunnable(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void run() {
        UserDataManager.Q = "";
        UserDataManager.T = "";
        loginManager.saveUserSession(MediaApplication.getContext(), "", "", "", "", "", "", "1");
        loginManager.setCacheMobile("");
    }
}
