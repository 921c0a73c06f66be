package com.engine.logger;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts a service that shows itself in the foreground, as Android 8 and later require.
 */
public final class ServiceStarter {

    private ServiceStarter() {
    }

    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
