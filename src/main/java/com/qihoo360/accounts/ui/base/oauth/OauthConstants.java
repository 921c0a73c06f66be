/*
 * String constants for mode values, on and off flags, and the bundle key that BaseAuthListener
 * reads to choose the account-binding path.
 */
package com.qihoo360.accounts.ui.base.oauth;

public class OauthConstants {
    public static final String MODE_0 = "0";
    public static final String MODE_1 = "1";
    public static final String MODE_2 = "2";

    public static final String BIND_LOGIC_KEY = "key.is.bind.logic";

    public static final String FLAG_OFF = "0";

    public static final String FLAG_ON = "1";

    public static final String FLAG_2 = "2";
}
