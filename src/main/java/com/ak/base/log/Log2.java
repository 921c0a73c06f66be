package com.ak.base.log;

import android.util.Log;

import com.ak.torch.base.config.TorchConfig;

/**
 * The SDK's logger: debug output only while TorchConfig.debug is set, errors always.
 */
public final class Log2 {
    private static final String TAG = "TORCH";

    private Log2() {
    }

    public static void debug(String msg) {
        if (TorchConfig.debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        debug(msg);
    }

    /**
     * Messages meant for the developer integrating the SDK, such as a rejected request.
     */
    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
