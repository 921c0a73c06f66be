/*
 * Stand-in for the 360 accounts API's client settings. The account server cannot be had:
 * requests made with these settings are answered by the AccountServer stand-in in this process.
 */
package com.qihoo360.accounts.api.auth.config;

import android.util.Log;

public class ApiConfig {

    private static final ApiConfig DEFAULT = new ApiConfig();

    public static ApiConfig getDefault() {
        return DEFAULT;
    }

    public static ApiConfig defaultConfig() {
        return DEFAULT;
    }

    public static ApiConfig getConfig() {
        return DEFAULT;
    }

    public static ApiConfig getInstance() {
        return DEFAULT;
    }

    /** Logs a client-side failure of a request. */
    public static void reportError(int code, String message, Exception e) {
        Log.e("ApiConfig", code + " " + message, e);
    }
}
