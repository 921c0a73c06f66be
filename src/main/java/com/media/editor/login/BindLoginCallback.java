/*
 * Passes the result of a bind login to an optional LoadCallback, storing the returned avatar
 * through LoginManager before reporting success.
 */
package com.media.editor.login;

import android.content.Context;

import com.media.editor.homepage.FragmentMySetting;

class BindLoginCallback implements com.qihoo360.accounts.api.a.a.t {
    final LoginManager loginManager;
    final Context context;
    final FragmentMySetting.LoadCallback listener;

    BindLoginCallback(LoginManager loginManager, Context context, FragmentMySetting.LoadCallback listener) {
        this.loginManager = loginManager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void m(String avatar, String username, String uid) {
        // username and uid are received but only the avatar is kept.
        loginManager.saveAvatarPhone(context, avatar);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void k(int errorCode, int errorStatus, String message) {
        if (listener != null) {
            // Only the message reaches the listener; both codes are dropped.
            listener.onFailed(message);
        }
    }
}
