package com.qihoo360.accounts.ui.widget.auth.item;

/**
 * A third-party login way: the platform's type name and the key its authorization uses.
 */
public class AuthItem {
    private final String authType;
    private final String authKey;

    public AuthItem(String authType, String authKey) {
        this.authType = authType;
        this.authKey = authKey;
    }

    public String getAuthType() {
        return authType;
    }

    public String getAuthKey() {
        return authKey;
    }
}
