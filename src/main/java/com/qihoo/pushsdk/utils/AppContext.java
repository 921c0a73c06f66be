package com.qihoo.pushsdk.utils;

import android.content.Context;

/** The application context the push SDK was started with. */
public class AppContext {

    private static Context context;

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
