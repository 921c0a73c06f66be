package com.solradex.wukongtv.module.register;

import com.solradex.wukongtv.module.login.WKTVLoginSmsActivity;

/**
 * Registering is signing in by SMS with a new number: the account is made on first sign-in.
 */
public class WKTVRegisterActivity extends WKTVLoginSmsActivity {
}
