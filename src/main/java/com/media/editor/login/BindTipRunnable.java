package com.media.editor.login;

import com.media.editor.MediaApplication;
import com.media.editor.helper.UiMessages;

/**
 * Shows the reason for binding a phone as a toast.
 */
class BindTipRunnable implements Runnable {
    final LoginManager loginManager;
    final String title;

    BindTipRunnable(LoginManager loginManager, String title) {
        this.loginManager = loginManager;
        this.title = title;
    }

    @Override
    public void run() {
        UiMessages.showToast(MediaApplication.getContext(), title);
    }
}
