/*
 * Singleton that owns the ongoing recording notification, built from a RemoteViews layout, and the
 * notification permission dialog. showNotification must run first: it creates the
 * NotificationManager, RemoteViews and Notification that updateTime and updateNotificationState
 * reuse. Both of those do nothing while any of the three is null. Every post and cancel uses
 * notification id 100, so each update replaces the same notification. The switch and folder
 * buttons send broadcasts to RecorderReceiver with a notification extra of 1 and 2, each under its
 * own request code, so the two PendingIntents stay distinct.
 */
package com.media.editor.mediarecorder;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.engine.logger.LogChannels;
import com.media.editor.MediaApplication;
import com.media.editor.NotificationReceiver;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.ResourceUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class NotificationController {
	/**
	 * Mutated in place by updateNotificationState; changes only appear once notify is called again
	 * with the same notification.
	 */
	RemoteViews remoteViews;
    Notification notification;
    private static NotificationController instance;
    NotificationManager notificationManager;
    /**
     * Static, so the show event is logged once per process rather than once per showNotification
     * call.
     */
    private static boolean firstShow = true;
    NotificationPermissionDialog permissionDialog;
    /**
     * Held weakly so the controller does not keep the activity alive; the dialog is rebuilt when
     * this no longer matches the caller.
     */
    private WeakReference<Activity> permissionDialogActivity;

    /**
     * Creates the single instance lazily, checking again inside the class lock so that concurrent
     * first calls build only one.
     */
    public static NotificationController getInstance() {
        if (instance == null) {
            synchronized (NotificationController.class) {
                if (instance == null) {
                    instance = new NotificationController();
                }
            }
        }
        return instance;
    }

    /**
     * The dialog is reused while it was built with the same activity; another activity gets a new
     * dialog. Errors from show are ignored.
     */
    public void showPermissionDialog(Activity activity) {
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        if (permissionDialog == null || permissionDialogActivity == null
                || permissionDialogActivity.get() != activity) {
            permissionDialog = new NotificationPermissionDialog(weakActivity);
            permissionDialogActivity = weakActivity;
        }
        // A new settings listener is attached on every call, even when the dialog is reused, and
        // it shares the same weak reference.
        permissionDialog.setSureClickListener(new NotificationSettingsClickListener(this, weakActivity));

        try {
            permissionDialog.showDialog();
        } catch (Exception e){}
    }

    /**
     * Scales any bitmap with a side of 72 px or more to exactly 72 by 72, ignoring aspect ratio,
     * and keeps smaller ones at their size. It then draws the result into a fresh ARGB_8888 bitmap
     * clipped to a rounded rectangle of the given corner radius. Example: a 96 by 48 source
     * becomes 72 by 72, while a 64 by 64 source stays 64 by 64.
     */
    public Bitmap getRoundedBitmap(Bitmap bitmap, float radius)
    {
        Bitmap scaledBitmap = bitmap;
        if (bitmap.getWidth() >= 72 || bitmap.getHeight() >= 72) {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, 72, 72, true);
        }
        bitmap = Bitmap.createBitmap(scaledBitmap.getWidth(),
                scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so only the rounded shape is painted.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, radius, radius,
                paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the corners
        // stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaledBitmap, rect, rect, paint);
        return bitmap;
    }

    /**
     * Removes notification 100; before the first showNotification the manager is null and this
     * does nothing.
     */
    public void cancelNotification() {
        if(notificationManager != null) {
            notificationManager.cancel(100);
        }
    }

    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(MediaApplication.getContext()).areNotificationsEnabled();
    }

    /**
     * Posts a NotificationUpdateTask carrying the time to the main looper, so callers on other
     * threads can use it. It is skipped until showNotification has set the manager, notification
     * and layout.
     */
    public void updateTime(final long time) {
        if (!(notificationManager == null || notification == null || remoteViews == null)) {
            new Handler(Looper.getMainLooper()).post(new NotificationUpdateTask(this, time));
        }
    }

    /**
     * Builds a new layout and notification on every call, replacing the ones held in fields, and
     * posts it as id 100. It then applies the current recording state from MediaFileStore. A null
     * context returns before anything is logged or built.
     */
    public void showNotification(Context context) {//登记通知栏显示
        if (context == null) {
            return;
        }

        if (firstShow) {
            try {
                if (!MediaApplication.isTrackingDisabled()) {
                    EventTracker.onEvent(context, "qhme_screen_record_notification_show");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            firstShow = false;
        }
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_record_notification);
        // Ongoing, so the user cannot swipe it away; vibration and sound are turned off, and it
        // alerts only once across re-posts.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, LogChannels.CHANNEL_ID)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_launcher_app_new)
                .setContentTitle("")
                .setWhen(System.currentTimeMillis())
                .setDefaults(8)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setOnlyAlertOnce(true)
                .setContent(remoteViews);

		// From API 26 a channel is required before posting; calling createNotificationChannel
		// again with the same id does not fail.
		if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(LogChannels.CHANNEL_ID,
                LogChannels.CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(LogChannels.CHANNEL_ID);
		}

        // Request code 2 and notification extra 2 identify the folder button's broadcast.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent that already
        // exists.
        Intent recorderIntent = new Intent().setClass(context, RecorderReceiver.class);
        NotificationReceiver.prepareIntent(context, recorderIntent, RecorderReceiver.class);
        recorderIntent.putExtra("notification", 2);
        PendingIntent notifyFolderIntent = PendingIntent.getBroadcast(context,
                2, recorderIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.recorder_notification_folder, notifyFolderIntent);

        try {
            Bitmap bitmap = BitmapFactory.decodeResource(MediaApplication.getContext().getResources(), R.drawable.ic_launcher_app_new);
            // The corner radius is 10 dp in pixels, for example 30 px at density 3.
            Bitmap roundedBitmap = getRoundedBitmap(bitmap, 10 * MediaApplication.getContext().getResources().getDisplayMetrics().density);
            remoteViews.setImageViewBitmap(R.id.notification_icon, roundedBitmap);//设置圆角
        } catch (Exception e) {
            e.printStackTrace();
        }
		notification = notificationBuilder.build();
		try {
            // Posting failures are swallowed so the state update below still runs.
            notificationManager.notify(100, notification);
        }catch (Exception e){}
        // This needs the manager, notification and layout just assigned, so it must stay after
        // them.
        updateNotificationState(context, MediaFileStore.isRecording());
	}

    /**
     * Looks up the status bar service by its string name and calls its collapse method through
     * reflection: collapse at API 16 and below, collapsePanels above that. Any lookup or invoke
     * failure is only printed.
     */
    public void collapseStatusBar(Context context){//收起通知栏
        try{
            Object sbservice = context.getSystemService("statusbar");
            Class<?> statusbarManager = sbservice.getClass();
            Method collapse;
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN){//API 16 及以下使用旧的“collapse”方法
                collapse = statusbarManager.getMethod("collapse");
            }else{
                collapse = statusbarManager.getMethod("collapsePanels");//API 16 以上用collapsePanels
            }
            collapse.invoke(sbservice);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public Notification getNotification () {
        return notification;
    }

    /**
     * Re-binds the switch button to a RecorderReceiver broadcast with request code 1 and
     * notification extra 1. It then swaps the time text, button icon, state text and button label
     * between the recording and idle sets and re-posts id 100. While recording, the time text
     * resets to 00:00; while idle, it shows the app name.
     */
    public void updateNotificationState(Context context, boolean isRecording) {
        if (!(notificationManager == null || notification == null || remoteViews == null)) {

            Intent recorderIntent = new Intent().setClass(context, RecorderReceiver.class);
            NotificationReceiver.prepareIntent(context, recorderIntent, RecorderReceiver.class);
            recorderIntent.putExtra("notification", 1);
            PendingIntent notifyActionIntent = PendingIntent.getBroadcast(context,
            1, recorderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.recorder_notification_switch, notifyActionIntent);

            if (isRecording) {
                remoteViews.setTextViewText(R.id.recorder_notification_time_tv, "00:00");
                remoteViews.setImageViewResource(R.id.recorder_notification_switch, R.drawable.screencap_notice_stop);//变为停止图标
                remoteViews.setTextViewText(R.id.recorder_notification_time_state_tv, ResourceUtil.getStringResource(R.string.recovering));
                remoteViews.setTextViewText(R.id.recorder_notification_switch_tv, ResourceUtil.getStringResource(R.string.stop_recording));
                try {
                    notificationManager.notify(100, notification);
                }catch (Exception e){}
            } else {
                remoteViews.setTextViewText(R.id.recorder_notification_time_tv, ResourceUtil.getStringResource(R.string.app_name));
                remoteViews.setImageViewResource(R.id.recorder_notification_switch, R.drawable.screencap_notice_record);//变为录制图标
                remoteViews.setTextViewText(R.id.recorder_notification_time_state_tv, ResourceUtil.getStringResource(R.string.record_tools_tv1));
                remoteViews.setTextViewText(R.id.recorder_notification_switch_tv, ResourceUtil.getStringResource(R.string.start_record_media));
                try {
                    notificationManager.notify(100, notification);
                }catch (Exception e){}
            }
        }
    }
}
