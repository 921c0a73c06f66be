/*
 * Stand-in for the 360 accounts API's avatar upload (minified name ag). The account server cannot
 * be had: a() checks the session against the AccountServer stand-in, keeps the image in the app's
 * cache folder as the account's avatar and answers with its file address on the main thread; an
 * invalid session or an unreadable image answers with the server's error.
 */
package com.qihoo360.accounts.api.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.a.a.t;
import com.qihoo360.accounts.api.a.c.d;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ag {

    private final Context context;
    private final t listener;

    public ag(Context context, d config, t listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void a(String q, String cookieT, String type, DataInputStream image, String ext) {
        final AccountServer.Session session = AccountServer.session(q, cookieT);
        String url = null;
        int error = Errors.SESSION_INVALID;
        String text = Errors.SESSION_INVALID_TEXT;
        if (session != null) {
            File file = new File(context.getCacheDir(), "avatar_" + session.account.qid + "." + ext);
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = image.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    image.close();
                }
                url = "file://" + file.getAbsolutePath();
                session.account.avatar = url;
            } catch (Exception e) {
                error = Errors.UPLOAD_FAILED;
                text = Errors.UPLOAD_FAILED_TEXT;
            }
        }
        final String avatarUrl = url;
        final int errorCode = error;
        final String errorText = text;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (avatarUrl != null) {
                    listener.m(avatarUrl, session.account.username, session.account.qid);
                } else {
                    listener.k(Errors.TYPE_SERVER, errorCode, errorText);
                }
            }
        });
    }
}
