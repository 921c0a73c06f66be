/*
 * Forwards a login result to an optional LoadCallback: j passes only its message to onFailed, aAy
 * calls onSuccess, and nothing happens when the listener is null.
 */
package com.media.editor.login;

import com.media.editor.homepage.FragmentMySetting;

class LoginResultAdapter implements com.qihoo360.accounts.api.a.a.o {
    final LoginManager loginManager;
    final FragmentMySetting.LoadCallback listener;

    LoginResultAdapter(LoginManager loginManager, FragmentMySetting.LoadCallback listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void j(int errorCode, int errorStatus, String message) {
        if (listener != null) {
            listener.onFailed(message);
        }
    }

    @Override
    public void aAy() {
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
