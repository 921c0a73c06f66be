package com.media.editor.login;

import android.util.Log;

import com.media.editor.http.HttpCallback;

/**
 * Result of asking the app's server to send a verify code; the outcome is only logged.
 */
class VerifyCodeCallback extends HttpCallback {
    final LoginManager loginManager;

    VerifyCodeCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onResponse(String result) {
        Log.d("LoginUtils", "verify code: " + result);
    }

    @Override
    public void onFailure(int errorcode, String info) {
        Log.d("LoginUtils", errorcode + "---" + info);
    }
}
