/*
 * A started service that reads an int "type" extra (default 1), logs it and otherwise does what
 * the base Service does. Binding is not supported. onCreate builds a handler on the creating
 * thread, and each message it gets stops the service for the start id carried in msg.what. Three
 * private helpers each build a notification and promote the service to the foreground, one with a
 * platform builder, one with the compat builder and a shared channel id, and one that first
 * registers its own API 26 channel. onDestroy removes the foreground notification.
 */
package com.media.editor.Course;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.engine.logger.LogChannels;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

public class TestMyService extends Service {
    private static final String TAG = "svcdemo";
    /**
     * Created in onCreate, so it is bound to the looper of the thread that runs onCreate.
     */
    ServiceHandler handler;

    private void startBasicForeground() {
        Notification.Builder builder = new Notification.Builder(this);
        Notification notification = builder.build();
        // The notification has no title, text or icon set.
        startForeground(0, notification);
    }

    private void showCompatForegroundNotification() {
        CourseLogger.i("devtrace","190723s-TestMyService-createNotificationChannel->");
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Title and text are both the app name taken from resources.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, LogChannels.CHANNEL_ID);
        builder.setContentTitle(ResourceUtil.getString(R.string.app_name));
        builder.setContentText(ResourceUtil.getString(R.string.app_name));
        builder.setAutoCancel(true);
        Notification notification = builder.build();

        // Casting the millisecond clock to int keeps only its low 32 bits, so the id differs
        // between calls and can be negative.
        startForeground((int) System.currentTimeMillis(), notification);
    }

    /**
     * 创建通知渠道并弹出通知
     */
    @TargetApi(26)
    private void createChannelAndStartForeground() {
        // Create a notification manager object.
        CourseLogger.i("devtrace","190723s-TestMyService-createNotificationChannel->");
        // NotificationChannel needs API 26; @TargetApi only silences lint, so callers must check
        // the version.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence name = "name";
        String description = "description";


        // IMPORTANCE_HIGH lets the system show the notification as a heads-up alert.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        String channelId = "my_channel_01";
        // 通道ID
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);

        // Configure the notification channel.
        channel.enableLights(true);

        // Set the notification LED color to red.
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        // Values are in milliseconds, alternating wait and vibrate, starting with a 100 ms wait.
        channel.setVibrationPattern(
                new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        // The channel is registered before the notification that names channelId is built and
        // posted.
        notificationManager.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(this)
                .setContentTitle("New Message")
                .setContentText("You've received new messages.")
                .setSmallIcon(R.drawable.account_icon)
                .setChannelId(channelId)
                .build();

        // Fixed notification id 1, so repeated calls replace the same notification.
        startForeground(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any attempt to bind throws, so the service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "service oncreate");
        handler = new ServiceHandler();
        CourseLogger.i("devtrace","190723s-TestMyService-onCreate->");
    }

    @TargetApi(26)
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "5s onDestroy");
        Toast.makeText(this, "this service destroy", Toast.LENGTH_LONG).show();

        // true also removes the notification shown by startForeground.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // intent is null when the system restarts the service
        int type = intent != null ? intent.getIntExtra("type", 1) : 1;
        // Prints "true" only when type is 1, which includes the missing-intent default.
        Log.d(TAG,"the create notification type is "+type+"----"+ (type == 1?"true":"false"));
        CourseLogger.i("devtrace","190723s-TestMyService-onStartCommand-type->"+type);

        // The base implementation returns START_STICKY unless legacy compatibility is on, which is
        // why a restart can pass a null intent.
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Stops the service with the id carried in each message.
     */
    class ServiceHandler extends Handler {
        /**
         * Private, so only the enclosing service creates it.
         */
        private ServiceHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // stopSelf(int) stops the service only if msg.what matches the most recent start id.
            stopSelf(msg.what);
        }
    }
}
