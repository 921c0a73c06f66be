/*
 * Stand-in for the 360 accounts API's session refresh request (minified name an). The account
 * server cannot be had: G() answers from the AccountServer stand-in on the main thread, success
 * while the session is valid for that user, else the server's "session invalid" error.
 */
package com.qihoo360.accounts.api.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.a.a.o;
import com.qihoo360.accounts.api.a.c.d;

public class an {

    private final o listener;

    public an(Context context, d config, o listener) {
        this.listener = listener;
    }

    public void G(String username, String q, String t) {
        AccountServer.Session session = AccountServer.session(q, t);
        final boolean valid = session != null && session.account.username.equals(username);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (valid) {
                    listener.aAy();
                } else {
                    listener.j(Errors.TYPE_SERVER, Errors.SESSION_INVALID, Errors.SESSION_INVALID_TEXT);
                }
            }
        });
    }
}
