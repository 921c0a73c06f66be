package com.qihoo360.accounts.ui.base.model;

import java.io.Serializable;

/**
 * The security ways of an account as the server tells them: its security email, its login email
 * and its security mobile. It is handed between pages in a Bundle.
 */
public class SecWaysModel implements Serializable {

    /** The security mobile: its zone (country code) and number. */
    public static class SecMobile implements Serializable {
        public String mZone;
        public String mNumber;
    }

    public String mSecEmail;
    public String mLoginEmail;
    public SecMobile mSecMobile;
}
