package com.solradex.wukongtv.module.login;

import com.solradex.framework.controller.GPController;

/**
 * The sign-in page opened by the app (extra "loginType" tells what for); run by LoginController.
 */
public class WKTVLoginActivity extends WKTVLoginSmsActivity {

    @Override
    public GPController getController() {
        return new LoginController(this);
    }
}
