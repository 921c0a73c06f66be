package com.media.editor.login;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;

/**
 * Tells the pages on the main thread that a user signed in.
 */
class LoginNotifyRunnable implements Runnable {
    final LoginManager loginManager;

    LoginNotifyRunnable(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void run() {
        LoginStateManager.getInstance().setEverLoginSuc();
        EventbusEvents.UserChangeEvent event = new EventbusEvents.UserChangeEvent();
        event.isLogin = true;
        EventBusHelper.post(event);
        // the pages that reload for a new user (productions, works, settings, VIP) listen for this one
        com.solradex.wukongtv.event.WKTVLoginEvents.LoginSuccessEvent success =
                new com.solradex.wukongtv.event.WKTVLoginEvents.LoginSuccessEvent();
        success.mChannelId = "";
        EventBusHelper.post(success);
    }
}
