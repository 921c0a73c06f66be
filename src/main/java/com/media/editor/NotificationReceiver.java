package com.media.editor;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the notification broadcasts of pushes and opens the main screen with their extras.
 * Its statics address a broadcast to one of the app's own receivers.
 */
public class NotificationReceiver extends BroadcastReceiver {

    /** Makes the intent an explicit broadcast to the given receiver of this app. */
    public static void prepareIntent(Context context, Intent intent, Class<?> receiverClass) {
        intent.setComponent(new ComponentName(context, receiverClass));
        intent.setPackage(context.getPackageName());
    }

    /** Hands a notification intent to the given receiver. */
    public static void handleIntent(Context context, Intent intent, Class<?> receiverClass) {
        Intent broadcast = new Intent(intent);
        prepareIntent(context, broadcast, receiverClass);
        context.sendBroadcast(broadcast);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent main = new Intent(context, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent.getExtras() != null) {
            main.putExtras(intent.getExtras());
        }
        context.startActivity(main);
    }
}
