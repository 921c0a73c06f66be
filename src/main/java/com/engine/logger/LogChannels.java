package com.engine.logger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

/**
 * The notification channel of the app's foreground services and the helpers those services and
 * file shares use.
 */
public final class LogChannels {

    public static final String CHANNEL_ID = "media_editor_service";
    public static final String CHANNEL_NAME = "Media editor";
    private static final int NOTIFICATION_ID = 0x3e8;

    private LogChannels() {
    }

    public static Uri toContentUri(Context context, File file) {
        return FileUriHelper.getUriForFile(context, file);
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileUriHelper.getUriForFile(context, file);
    }

    public static Uri getFileUri(Context context, File file) {
        return FileUriHelper.getUriForFile(context, file);
    }

    /** The device's Android id, or the fallback when it has none. */
    public static String getDeviceId(Context context, String fallback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? fallback : id;
    }

    public static void startService(Context context, Intent intent) {
        ServiceStarter.startService(context, intent);
    }

    /**
     * Puts the service in the foreground with the notification, on the app's channel; with none
     * built yet, with a plain notification naming the service.
     */
    public static void showForegroundNotification(Context context, Service service, String name, Notification notification) {
        if (notification == null) {
            log(context, service, name);
            return;
        }
        ensureChannel(context);
        service.startForeground(NOTIFICATION_ID, notification);
    }

    /** Puts the service in the foreground with a plain notification naming it. */
    public static void log(Context context, Service service, String name) {
        ensureChannel(context);
        Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        b.setContentTitle(name).setSmallIcon(context.getApplicationInfo().icon);
        service.startForeground(NOTIFICATION_ID, b.build());
    }

    private static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
