/*
 * Stand-in for the 360 accounts API's keeper of the server's RSA public key, with which the
 * client encrypts a password. The account server cannot be had: the key is the AccountServer
 * stand-in's, which decrypts what it receives.
 */
package com.qihoo360.accounts.api.client.core;

import android.content.Context;

import com.qihoo360.accounts.api.AccountServer;

public class RsaManager {

    public void init(Context context) {
    }

    /** The server's public key (X.509, Base64). */
    public String getPublicKey() {
        return AccountServer.publicKey();
    }
}
