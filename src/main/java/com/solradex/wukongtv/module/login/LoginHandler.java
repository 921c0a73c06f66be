/*
 * Handler bound to a LoginController through GPHandler; its dealMessage ignores every message it
 * receives.
 */
package com.solradex.wukongtv.module.login;

import android.os.Message;

import com.solradex.framework.handler.GPHandler;

public class LoginHandler extends GPHandler {
    private LoginController loginController;

    public LoginHandler(LoginController controller) {
        super(controller);
        loginController = controller;
    }

    @Override
    public void dealMessage(Message msg) {
    }
}
