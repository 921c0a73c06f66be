package com.solradex.wukongtv.module.login;

import com.solradex.framework.activity.GPActivity;
import com.solradex.framework.controller.GPController;

/**
 * The SMS sign-in page; LoginSmsController runs it.
 */
public class WKTVLoginSmsActivity extends GPActivity {

    @Override
    public GPController getController() {
        return new LoginSmsController(this);
    }
}
