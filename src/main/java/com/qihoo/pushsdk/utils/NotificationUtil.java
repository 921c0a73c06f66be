/*
 * Builds and posts status-bar notifications for pushed messages, and opens the app or a target
 * when one is tapped. showNotification creates the shared Volley queue and then calls
 * showPushNotification. That method resolves the app icon and the optional custom layout's view
 * IDs into static fields. Without a layout it posts a plain notification; with one it fills
 * RemoteViews text and, when the message has icon or expanded-image URLs, fetches them one after
 * another through getNotifyImage before posting. notificationNotify wraps the message in a
 * PendingIntent to the push intent service and hands it to getNotification, which picks a builder
 * path by SDK level.
 */
package com.qihoo.pushsdk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.qihoo.manufacturer.PushMessageManager;
import com.qihoo.manufacturer.PushMessageModel;
import com.qihoo.pushsdk.cx.PushClientConfig;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.net.URISyntaxException;

public class NotificationUtil {
    public static final String TAG = "NotificationUtil";
    /**
     * Used both as the PendingIntent request code and, after pre-increment, as the notification
     * ID. It starts at 100 and is shared by all calls, so the first posted notification gets 101.
     */
    private static int MESSAGE_ID = 100;
    /**
     * Created once by showNotification. getNotifyImage uses it without a null check, so
     * showNotification must run before any image fetch.
     */
    private static RequestQueue mQueue;//队列

    /**
     * These layout and view IDs are re-resolved on each showPushNotification call. A value of 0
     * means not found, and a zero layout ID selects the plain notification.
     */
    private static int qihoo_push_layout_id = 0;//视图
    static int qihoo_push_layout_image_id = 0;//图标
    private static int qihoo_push_layout_title_id = 0;//标题
    private static int qihoo_push_layout_description_id = 0;//描述
    private static int qihoo_push_layout_time_id = 0;//时间
    static int qihoo_push_layout_notify_image_id = 0;//展开的图标

    /**
     * Receives the fetched bitmap, or null when the request failed, so callers post the
     * notification in both cases.
     */
    interface Callback {//回调接口
        void callback(@Nullable Bitmap bitmap);
    }

    /**
     * 按名称和类型获取应用内的资源ID
     */
    private static int getQihooPushLayoutViewId(@Nullable Context context, String elementName, String idType) {//按名称和类型获取资源id，未找到返回0
        // A null context yields 0, the same result as a missing resource, so callers handle both
        // alike.
        if (context == null) return 0;
        // getIdentifier looks the name up in this app's package and returns 0 when no resource of
        // that type and name exists.
        return context.getApplicationContext().getResources().getIdentifier(elementName, idType, context.getPackageName());
    }

    /**
     * On API 21+ the configured icon name, or a fixed default name when none is set, is looked up
     * first as a drawable and then as a mipmap. If neither exists it falls back to default_icon.
     * Below API 21 it returns default_icon directly.
     */
    private static int getSmallIcon(Context icon, int default_icon) {//设置通知栏小图标
        int iconId = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android 5.0以上才需要
            String icon_name = "";
            if (TextUtils.isEmpty(PushClientConfig.getAlphaIconName())) {//如果没有设置小图标的文件名
                icon_name = "q_push_notification_default_small_icon";
            } else {//如果设置了小图标的文件名
                icon_name = PushClientConfig.getAlphaIconName();
            }
            //查找应用里定义的drawable
            iconId = getQihooPushLayoutViewId(icon, icon_name, "drawable");
            //查找应用里定义的mipmap
            if (iconId <= 0) {
                iconId = getQihooPushLayoutViewId(icon, icon_name, "mipmap");
            }
            //如果都没定义，则用默认icon
            if (iconId <= 0) {
                iconId = default_icon;
            }

            return iconId;
        } else {
            iconId = default_icon;
            return iconId;
        }

    }

    /**
     * Relaunches the app's launcher activity with the message attached. CLEAR_TOP with SINGLE_TOP
     * reuses an existing instance at the top of the task instead of stacking a new one. NEW_TASK
     * is required when context is not an activity.
     */
    public static void openApp(Context context, PushMessageModel model) {
        Intent intent;
        PackageManager manager = context.getPackageManager();
        intent = manager.getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("key_message", model);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Treats jumpTo as the class name of an activity in this package. A launch failure, such as an
     * unknown class, is swallowed and nothing opens.
     */
    public static void openAppActivity(Context context, PushMessageModel model) {
        if (context == null || model == null || TextUtils.isEmpty(model.jumpTo)) return;
        ComponentName componentName = new ComponentName(context.getPackageName(), model.jumpTo);
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_message", model);
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    /**
     * Parses jumpTo as an intent URI. A syntax error leaves intent null, and the method then
     * returns without launching.
     */
    public static void openAppActivityWithUri(Context context, PushMessageModel model) {
        if (model == null || TextUtils.isEmpty(model.jumpTo)) return;
        Intent intent = null;
        try {
            intent = Intent.parseUri(model.jumpTo, Intent.FLAG_ACTIVITY_NEW_TASK);
            // Dropping the selector and every URI-grant flag stops the parsed intent from
            // redirecting through a selector or granting read/write access to URIs. NEW_TASK is
            // added afterwards so the launch works from a non-activity context.
            intent.setSelector(null);
            intent.setFlags(intent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (intent == null) return;
        intent.putExtra("key_message", model);
        context.startActivity(intent);
    }

    /**
     * jumpTo is sent as an ACTION_VIEW URI, so whichever app handles its scheme opens it; for an
     * http link that is normally the browser.
     */
    public static void openSystemWeb(Context context, PushMessageModel model) {//系统浏览器打开工具
        if (model == null || TextUtils.isEmpty(model.jumpTo)) return;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(model.jumpTo);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * The branches cover API 26+, 16 to 25, 12 to 15 and 5 to 11, so null is returned only when
     * SDK_INT is 4 or lower. Lights, vibration and sound come from the channel on API 26+ and from
     * shouldLightVibrateSound on older levels.
     */
    public static Notification getNotification(Context context, NotificationManager manager, PendingIntent intent, PushMessageModel model, int default_icon_id, RemoteViews contentView) {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0以上才需要
            // All messages share the one channel "ID". Android keeps a channel's lights, vibration
            // and sound as they were when it was first created, so creating it again per message
            // does not change them.
            NotificationChannel channel = new NotificationChannel("ID", "Channel", NotificationManager.IMPORTANCE_DEFAULT);//创建通知渠道
            if (model.isLight == 1) {//如果灯光开启
                channel.enableLights(true);//开启指示灯
                channel.setLightColor(Color.GREEN);///设置指示灯颜色
            }
            if (model.isVibrate == 1) {//如果振动开启
                channel.enableVibration(true);//设置是否应该震动
            }
            if (model.isRing == 1) {//如果声音开启,设置提示音
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            // On API 26+ a notification posted to a channel that does not exist is not shown, so
            // the channel must exist before notify.
            manager.createNotificationChannel(channel);//需要在使用NotificationManager发布通知之前创建通知渠道
            Notification.Builder builder = new Notification.Builder(context, channel.getId());
            if (contentView != null) {
                builder.setCustomContentView(contentView);
            } else {
                builder.setContentTitle(model.title)
                        .setContentText(model.description);
            }
            // The large icon is decoded from the same app-icon resource that serves as the
            // small-icon fallback.
            builder.setSmallIcon(getSmallIcon(context, default_icon_id))//小图标
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), default_icon_id))//大图标
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)//设置通知小圆点样式：BADGE_ICON_SMALL：小
                    .setWhen(System.currentTimeMillis())
                    .setTicker(model.title)///在顶部状态栏中的提示信息
                    .setDefaults(Notification.DEFAULT_ALL)//使用全部默认的声音、振动和灯光
                    .setContentIntent(intent);
            //是否可手动清除通知
            if (model.isClearable == 1) {
                builder.setAutoCancel(true);//点击消息之后消失
            } else {
                builder.setAutoCancel(false);//点击消息之后不消失
            }
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//android 4.1以上才需要
            //使用builder方式创建通知
            Notification.Builder builder = new Notification.Builder(context);
            if (contentView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0(N)及之后才有setCustomContentView
                    builder.setCustomContentView(contentView);
                } else {
                    builder.setContent(contentView);
                }
            } else {
                builder.setContentTitle(model.title)
                        .setContentText(model.description);
            }
            builder.setSmallIcon(getSmallIcon(context, default_icon_id))//小图标
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), default_icon_id))//大图标
                    .setContentIntent(intent)
                    .setTicker(model.title)///在顶部状态栏中的提示信息
                    .setWhen(System.currentTimeMillis());
            //是否可清除通知
            if (model.isClearable == 1) {
                builder.setAutoCancel(true);//点击消息之后消失
            } else {
                builder.setAutoCancel(false);//点击消息之后不消失
            }
            // getNotification returns the built object. The light, vibrate and sound settings are
            // then ORed onto it, because these levels have no channel.
            notification = builder.getNotification();
            shouldLightVibrateSound(model, notification);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                && (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)) {//android 3.1以上才需要
            // Reached for API 12 to 15. Unlike the other paths, this one also marks the
            // notification ongoing.
            Notification.Builder builder = new Notification.Builder(context);
            if (contentView != null) {
                builder.setContent(contentView);
            } else {
                builder.setContentTitle(model.title)
                        .setContentText(model.description);
            }
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), default_icon_id))//大图标
                    .setSmallIcon(getSmallIcon(context, default_icon_id))//小图标
                    .setContentIntent(intent)
                    .setWhen(System.currentTimeMillis())
                    .setTicker(model.title)///在顶部状态栏中的提示信息
                    .setOngoing(true);
            //是否可清除通知
            if (model.isClearable == 1) {
                builder.setAutoCancel(true);//点击消息之后消失
            } else {
                builder.setAutoCancel(false);//点击消息之后不消失
            }
            notification = builder.getNotification();
            shouldLightVibrateSound(model, notification);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                && (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT)) {//android 2.0以上
            // Reached for API 5 to 11, since 12 to 15 were taken by the previous branch. It uses
            // the support-library builder.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            if (contentView != null) {
                builder.setContent(contentView);
            } else {
                builder.setContentTitle(model.title)
                        .setContentText(model.description);
            }
            builder.setSmallIcon(getSmallIcon(context, default_icon_id))//小图标
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), default_icon_id))//大图标
                    .setTicker(model.title)///在顶部状态栏中的提示信息
                    .setContentIntent(intent)
                    .setWhen(System.currentTimeMillis());
            //是否可清除通知
            if (model.isClearable == 1) {
                builder.setAutoCancel(true);//点击消息之后消失
            } else {
                builder.setAutoCancel(false);//点击消息之后不消失
            }
            notification = builder.getNotification();
            shouldLightVibrateSound(model, notification);
        }
        return notification;
    }

    /**
     * Queues an asynchronous image download. A max width and height of 0 keep the image at its own
     * size, and RGB_565 stores two bytes per pixel with no alpha. Success and error each end in
     * one callback, so the caller always goes on to post.
     */
    static void getNotifyImage(String image, final Callback callback) {
        ImageRequest request = new ImageRequest(
                image,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        callback.callback(bitmap);
                    }
                }, 0, 0, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.callback(null);
                    }
                });
        mQueue.add(request);

    }

    /**
     * Tapping the notification starts the push intent service with the message under
     * "key_message". FLAG_UPDATE_CURRENT means a pending intent that still holds the same request
     * code gets its extras replaced by this message.
     */
    static void notificationNotify(Context context, PushMessageModel model, int default_icon_id, RemoteViews contentView) {
        Intent pendingintent = new Intent(context, PushMessageManager.getInstance().getPushIntentServiceClazz(context));
        pendingintent.putExtra("key_message", model);
        PendingIntent pendingResult = PendingIntent.getService(context,
                MESSAGE_ID, pendingintent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = getNotification(context, nManager, pendingResult, model, default_icon_id, contentView);
        int maxNotificationNumber = PushClientConfig.getMaxNotificationNumber();
        if (maxNotificationNumber > 0) {
            // With a positive maximum, IDs cycle through 0 to max-1, so newer notifications
            // replace older ones and at most max stay listed. For example, with max 5, MESSAGE_ID
            // goes from 100 to 101 and the ID is 101 % 5 = 1.
            nManager.notify((++MESSAGE_ID) % maxNotificationNumber, notification);
        } else {
            nManager.notify(++MESSAGE_ID, notification);
        }
    }

    /**
     * Counterpart of the channel settings for levels below API 26. Lights are green, 1000 ms on
     * and 1000 ms off. Vibrate and sound are ORed into defaults, so defaults already set stay.
     */
    private static void shouldLightVibrateSound(PushMessageModel model, Notification notification) {
        //是否开启闪烁
        if (model.isLight == 1) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.ledARGB = Color.GREEN;// 控制 LED 灯的颜色
            notification.ledOnMS = 1000;// 指定 LED 灯亮起的时长，以毫秒为单位
            notification.ledOffMS = 1000;// 指定 LED 灯暗去的时长，也是以毫秒为单位
        }
        //是否开启震动
        if (model.isVibrate == 1) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (model.isRing == 1) {
            notification.defaults |= Notification.DEFAULT_SOUND;// 系统默认铃声
        }
    }

    /**
     * 通知功能
     */
    public static void showNotification(final Context context, final PushMessageModel model) {
        // A null model posts nothing and does not create the queue.
        if (model == null) {
            return;
        }
        // Built on the first call and reused by every later image fetch.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);//新建volley引擎
        }
        showPushNotification(context, model);
    }

    /**
     * 弹通知逻辑
     */
    private static void showPushNotification(
            final Context context, final PushMessageModel model) {
        int default_icon_id = 0;
        // A one-element array lets the anonymous callbacks reach the RemoteViews through a final
        // local.
        final RemoteViews[] mRemoteViews = new RemoteViews[1];
        try {
            // Any failure in this block is swallowed. The icon stays 0, and IDs not yet reached
            // keep the values from the previous call.
            default_icon_id = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).icon;//获取应用图标ID
            String layout = PushClientConfig.getUserDefinedLayoutName();//自定义布局名称
            // Uses the configured layout name if one is set, otherwise the default layout name.
            qihoo_push_layout_id = getQihooPushLayoutViewId(context, //获取通知布局的id
                    TextUtils.isEmpty(layout) ? "qihoo_push_layout" : layout, "layout");
            qihoo_push_layout_title_id = getQihooPushLayoutViewId(context, //获取通知布局中标题的id
                    "qihoo_push_layout_title", "id");
            qihoo_push_layout_description_id = getQihooPushLayoutViewId(context, //获取通知布局中描述的id
                    "qihoo_push_layout_description", "id");
            qihoo_push_layout_image_id = getQihooPushLayoutViewId(context, //获取通知布局中图标的id
                    "qihoo_push_layout_image", "id");
            qihoo_push_layout_notify_image_id = getQihooPushLayoutViewId(context, //获取通知布局中展开图片的id
                    "qihoo_push_layout_notify_image", "id");
            qihoo_push_layout_time_id = getQihooPushLayoutViewId(context, //获取通知布局中时间的id
                    "qihoo_push_layout_time", "id");
        } catch (Throwable e) {
        }
        // Without a push intent service class the tap has no target, so nothing is shown.
        if (PushMessageManager.getInstance().getPushIntentServiceClazz(context) == null) {
            return;
        }
        final int finalDefault_icon_id = default_icon_id;
        // No layout, so the builder shows the model's title and description in the system style.
        if (qihoo_push_layout_id == 0) {//未找到通知布局
            notificationNotify(context, model, finalDefault_icon_id, null);
        } else {
            //获取通知布局视图
            mRemoteViews[0] = new RemoteViews(context.getPackageName(), qihoo_push_layout_id);
            //把布局文件中需要更新的内容加载到Remoteviews中
            mRemoteViews[0].setTextViewText(qihoo_push_layout_title_id, model.title);
            mRemoteViews[0].setTextViewText(qihoo_push_layout_description_id, model.description);
            // The time text comes from DateUtils.getCurTime when the layout is filled, not when
            // the image downloads finish.
            mRemoteViews[0].setTextViewText(qihoo_push_layout_time_id, DateUtils.getCurTime());
            // Without an icon URL the app icon fills the icon view, and only the expanded image,
            // if any, is fetched.
            if (TextUtils.isEmpty(model.icon)) {//如果图标无则置为app图标
                mRemoteViews[0].setImageViewBitmap(qihoo_push_layout_image_id, BitmapFactory.decodeResource(context.getResources(), finalDefault_icon_id));
                if (TextUtils.isEmpty(model.notify_image)) {//如果展开图片连接无
                    notificationNotify(context, model, finalDefault_icon_id, mRemoteViews[0]);
                } else {//如果展开图片连接有则加载
                    getNotifyImage(model.notify_image, new Callback() {
                        @Override
                        public void callback(@Nullable Bitmap bitmap) {
                            if (bitmap != null) {
                                mRemoteViews[0].setImageViewBitmap(qihoo_push_layout_notify_image_id, bitmap);//自定义展开图片
                            }
                            notificationNotify(context, model, finalDefault_icon_id, mRemoteViews[0]);
                        }
                    });
                }
            } else {
                //加载model的图标及展开图标的网络图片
                NotificationUtil.getNotifyImage(model.icon, new Callback() {
                    @Override
                    public void callback(@Nullable Bitmap bitmap) {
                        if (bitmap != null) {
                            mRemoteViews[0].setImageViewBitmap(qihoo_push_layout_image_id, bitmap);//自定义图标
                        }
                        if (TextUtils.isEmpty(model.notify_image)) {//如果展开图片连接无
                            notificationNotify(context, model, finalDefault_icon_id, mRemoteViews[0]);
                        } else {
                            NotificationUtil.getNotifyImage(model.notify_image, new Callback() {
                                @Override
                                public void callback(@Nullable Bitmap bitmap) {
                                    if (bitmap != null) {
                                        mRemoteViews[0].setImageViewBitmap(qihoo_push_layout_notify_image_id, bitmap);//自定义展开图片
                                    }
                                    notificationNotify(context, model, finalDefault_icon_id, mRemoteViews[0]);
                                }
                            });
                        }
                    }
                });
            }
        }
    }
}
