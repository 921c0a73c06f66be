/*
 * Public entry point that checks the app's configuration, starts the push service and the
 * manufacturer channels, and sends alias commands under one shared 5-second throttle. A single
 * lazily created instance holds the throttle time and a restart flag.
 */
package com.qihoo.pushsdk.cx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.manufacturer.ManufacturerInitializer;
import com.qihoo.manufacturer.PushIntentService;
import com.qihoo.manufacturer.PushManufactureManager;
import com.qihoo.manufacturer.PushMessageManager;
import com.qihoo.pushsdk.keepalive.DaemonService;
import com.qihoo.pushsdk.utils.AndroidUtils;
import com.qihoo.pushsdk.utils.AppContext;
import com.qihoo.qdas.QDasManager;

public class PushClientAgent {
    public static final String APP_SECRET = "APP_SECRET";
    public static final String APP_KEY = "APP_KEY";

    private static final String TAG = "PushClientAgent";
    private static PushClientAgent instance;
    /**
     * Time in ms of the last accepted alias command, shared by setAlias and unsetAlias.
     */
    private Long time = 0L;
    /**
     * Only stored and returned here; true until setNeedRestart changes it.
     */
    private boolean needRestart = true;

    /**
     * Double-checked locking creates the instance once on first use.
     */
    public static PushClientAgent getInstance() {
        if (instance == null) {
            synchronized (PushClientAgent.class) {
                if (instance == null) {
                    instance = new PushClientAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Starts DaemonService with the current process name; does nothing without a context or
     * process name, and any failure starting the service is swallowed.
     */
    public void activeStatistics(Context context) {
        if (context == null) {
            return;
        }
        String currentProcessName = AndroidUtils.getCurrentProcessName();
        if (TextUtils.isEmpty(currentProcessName)) {
            return;
        }
        try {
            Intent intent = new Intent(context, DaemonService.class);
            intent.putExtra("process", currentProcessName);
            context.startService(intent);
        } catch (Throwable ignored) {
        }
    }

    public boolean getNeedRestart() {
        return needRestart;
    }

    public <T extends PushIntentService>
    void registerPushIntentService(Context context, Class<T> cls) {
        PushMessageManager.getInstance().registerPushIntentService(context, cls);
    }

    /**
     * Rejects a null context, an empty alias, and any alias command within 5000 ms of the last
     * accepted one: setAlias at 10000 ms then unsetAlias at 13000 ms returns false.
     */
    public boolean setAlias(Context context, String alias) {
        if (context == null || TextUtils.isEmpty(alias)) {
            return false;
        }
        long alarm = System.currentTimeMillis();
        if (alarm - time < 5000) {
            return false;
        }
        time = alarm;
        PushMessageManager.getInstance().sendCommand(context, "set_alias", alias);
        return true;
    }

    public void setNeedRestart(boolean needRestart) {
        this.needRestart = needRestart;
    }

    /**
     * Order matters: the context is set first, the key and user id are resolved with fallbacks and
     * checked, and a missing secret fails only when open API support is off. Only then are the
     * push service and the manufacturer channel started, registered and turned on.
     */
    public void start(Context context) throws Exception {
        if (context == null) {
            throw new Exception("Context is Empty");
        }
        // The SDK's own config (PushClientConfig) reads the context the SDK was started with.
        AppContext.setContext(context);
        // The meta-data value wins; PushClientConfig's product id is only the fallback.
        String appKey = AndroidUtils.getMetaData(context, APP_KEY);
        if (TextUtils.isEmpty(appKey)) {
            // 如果接入方没有配置，那么取客户端SDK自身的配置值
            appKey = PushClientConfig.getProductId();
        }
        // Here the order is reversed: the configured user id wins and the device value is only the
        // fallback.
        String appId = PushClientConfig.getUserId();
        if (TextUtils.isEmpty(appId)) {
            appId = AndroidUtils.getDeviceM2(context);
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new Exception("APP_KEY is Empty");
        }
        if (TextUtils.isEmpty(appId)) {
            throw new Exception("userId is Empty");
        }
        if (!PushClientConfig.isSupportOpenApi(context)
                && TextUtils.isEmpty(PushClientConfig.getAppSecret(context))) {
            throw new Exception(APP_SECRET + " is Empty");
        }
        PushService.start(context, appKey, appId);
        //初始化厂商推送通道
        PushManufactureManager.getInstance().getPushManufacturer(context.getApplicationContext());
        //register
        PushManufactureManager.getInstance().register(context.getApplicationContext());

        PushManufactureManager.getInstance().turnOnPush(context.getApplicationContext());
        QDasManager.init(context.getApplicationContext());
        ManufacturerInitializer.getInstance().init(context.getApplicationContext());
    }

    public void stop(Context context) {
        PushService.stop(context.getApplicationContext());
    }

    /**
     * Sends "unset_alias" with empty content, under the same 5-second throttle as setAlias.
     */
    public boolean unsetAlias(Context context) {
        if (context == null) {
            return false;
        }
        long alarm = System.currentTimeMillis();
        if (alarm - time < 5000) {
            return false;
        }
        time = alarm;
        PushMessageManager.getInstance().sendCommand(context, "unset_alias", "");
        return true;
    }
}
