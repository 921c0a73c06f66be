/*
 * Stand-in for the 360 accounts API's client key (the app's identity towards the account server,
 * which cannot be had): one default key, answered by the AccountServer stand-in.
 */
package com.qihoo360.accounts.api.auth.config;

public class ClientAuthKey {

    private static final ClientAuthKey DEFAULT = new ClientAuthKey();

    public static ClientAuthKey getDefault() {
        return DEFAULT;
    }
}
