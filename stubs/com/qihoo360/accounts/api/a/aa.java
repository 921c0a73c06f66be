/*
 * Stand-in for the 360 accounts API's account info request (minified name aa). The account server
 * cannot be had: F() checks the session against the AccountServer stand-in and answers on the main
 * thread, success for a valid session, else the server's "session invalid" error.
 */
package com.qihoo360.accounts.api.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.a.a.o;
import com.qihoo360.accounts.api.a.c.d;

public class aa {

    private final o listener;

    public aa(Context context, d config, o listener) {
        this.listener = listener;
    }

    public void F(String q, String t, String fields) {
        final boolean valid = AccountServer.session(q, t) != null;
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
