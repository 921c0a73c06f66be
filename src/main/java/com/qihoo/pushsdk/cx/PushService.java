package com.qihoo.pushsdk.cx;

import android.content.Context;
import android.content.Intent;

import com.qihoo.pushsdk.b.StackConfig;
import com.qihoo.pushsdk.utils.AppContext;

/**
 * Starts and stops the push connection, which runs in PushLocalService, and passes commands to
 * it.
 */
public class PushService {

    public static void start(Context context, String appKey, String deviceId) {
        AppContext.setContext(context);
        StackConfig.getInstance().setAppId(appKey);
        Intent intent = new Intent(context, PushLocalService.class);
        intent.putExtra("device_id", deviceId);
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, PushLocalService.class));
    }

    /** "set_alias", "unset_alias" or "manufacturer_token", sent over the connection. */
    public static void sendCommand(Context context, String command, String content) {
        Intent intent = new Intent(context, PushLocalService.class);
        intent.putExtra("command", command);
        intent.putExtra("content", content);
        context.startService(intent);
    }
}
