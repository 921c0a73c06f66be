package com.media.editor.login;

import android.util.Log;

import com.media.editor.MediaApplication;
import com.solradex.wukongtv.account.UserManager;

/**
 * Result of the session refresh: a session the server no longer accepts signs the user out.
 */
class SessionRefreshListener implements com.qihoo360.accounts.api.a.a.o {
    final LoginManager loginManager;

    SessionRefreshListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void j(int errorType, int errorCode, String message) {
        Log.d("LoginUtils", errorType + "---" + errorCode + "---" + message);
        if (errorCode == com.qihoo360.accounts.api.a.Errors.SESSION_INVALID) {
            loginManager.logout();
            UserManager.getInstance(MediaApplication.getContext()).logout();
        }
    }

    @Override
    public void aAy() {
    }
}
