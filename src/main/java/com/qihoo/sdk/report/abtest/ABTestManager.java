/*
 * Public entry point that registers one engine per appKey and forwards calls to it. init picks a
 * content-provider engine for multi-process use or an in-process ABTestEngineImpl, initializes it
 * and stores the manager in the instances map. It then publishes an ABTestProvider2 to QHStatAgent
 * and registers activity lifecycle tracking. getInstance returns the registered manager, or a
 * shared no-op manager when none is registered, so callers never receive null. onNewIntent,
 * setListener and setCustomLabels log errors instead of throwing.
 */
package com.qihoo.sdk.report.abtest;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.QHStatAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ABTestManager {

    private final AbTestApi backend;
    static volatile Context appContext;
    static volatile boolean intentHandled = false;

    /**
     * Keyed by appKey; a plain HashMap written by init and read by getInstance.
     */
    private static Map<String, ABTestManager> instances = new HashMap<String, ABTestManager>();

    ABTestManager() {
        this(null);
    }

    private ABTestManager(AbTestApi instance) {
        backend = instance;
    }

    /**
     * Built through the no-argument constructor, so its backend is null; it overrides all four
     * public instance methods so that none of them reaches that backend.
     */
    static final class NoOpABTestClient
            extends ABTestManager {

        @SuppressLint("StaticFieldLeak")
        static final ABTestManager instance =
                new NoOpABTestClient();

        @Override
        public final ABTestSnapshot getSnapshot() {
            return new EmptySnapshot(this);
        }

        @Override
        public final void onNewIntent(Intent intent) {
        }

        @Override
        public final void setListener(ABTestListener listener) {
        }

        @Override
        public final void setCustomLabels(Map<String, Object> labels) {
        }
    }


    /**
     * Falls back to the no-op instance for keys that were never initialized or whose init threw
     * before registration.
     */
    public static ABTestManager getInstance(String appKey) {
        ABTestManager sdk = instances.get(appKey);
        if (sdk == null) {
            sdk = NoOpABTestClient.instance;
        }
        AbTestLog.logDebugTrace(null, "getInstance,appKey:%s", appKey);
        return sdk;
    }

    /**
     * sdk初始化
     *
     * @param context 上下文
     * @param appKey  应用的appKey
     * @param config  初始化配置
     */
    public static void init(Context context, String appKey, ABTestConfig config) {

        ABTestProvider.contextHolder.set(context.getApplicationContext());

        // This block only builds a pretty-printed JSON copy of the config for a debug trace; a
        // failure here is logged and initialization goes on.
        try {
            JSONObject object = new JSONObject();
            object.putOpt("appKey", config.appKey);
            object.putOpt("channel", config.channel);
            object.putOpt("userId", config.userId);
            object.putOpt("enableMultiProcess", config.enableMultiProcess);
            object.putOpt("enableIntegrateMode", config.enableIntegrateMode);
            if (config.listener != null) {
                object.putOpt("listener", config.listener.toString());
            }
            object.putOpt("customLabels", SessionTracker.toBundle(config.customLabels));
            object.putOpt("extras", SessionTracker.bundleToJson(config.extras));
            String json = object.toString(2);
            AbTestLog.logDebugTrace(new Throwable(), "init,context:%s,appKey:%s,abTestConfig:%s",
                    context, appKey, json);
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("trace error.", e);
        }

        appContext = context.getApplicationContext();
        try {
            long startTimestamp = System.currentTimeMillis();
            // The appKey argument replaces whatever the config carried, so the engine works under
            // this key.
            config.appKey = appKey;

            // Extras are created if needed so that the start time is in the config before the
            // engine's init reads it.
            if (config.extras == null) {
                config.extras = new Bundle(ABTestManager.class.getClassLoader());
            }
            config.extras.putLong("$start_time", startTimestamp);

            AbTestApi api = config.enableMultiProcess ? new ContentProviderEngine() : new ABTestEngineImpl();
            ABTestManager manager = new ABTestManager(api);

            // The manager is registered only after api.init returns, so if init throws, the key
            // keeps resolving to the no-op instance.
            api.init(context.getApplicationContext(), config);
            instances.put(appKey, manager);

            //为QHStatAgent设置ABTestApi，让QHStatAgent里支持ABTestApi相关接口的调用
            ABTestProvider2 abTestApi = new ABTestProvider2();
            boolean integrateMode = config.enableIntegrateMode;
            boolean multiProcess = config.enableMultiProcess;
            abTestApi.providerUri = Uri.parse("content://" + QHConfig.getABTestAuthorities() + appKey);
            abTestApi.appKey = appKey;
            abTestApi.useProvider = multiProcess;
            abTestApi.isTest = integrateMode;
            QHStatAgent.qhABTestAPI = abTestApi;
            // Lifecycle tracking is registered only when the application context is an
            // Application.
            if (context.getApplicationContext() instanceof Application) {
                final Application app = (Application) context.getApplicationContext();
                app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(api));
            }
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("init", e);
        }

    }

    /**
     * Resets intentHandled.
     */
    static boolean resetIntentHandled() {
        // Clears the flag and returns the value of the assignment, which is always false.
        return intentHandled = false;
    }

    /**
     * 获取测试快照，该快照对象可以用来识别当前所处的测试以及分发给哪些组
     * @return 返回快照对象
     */
    public ABTestSnapshot getSnapshot() {
        AbTestLog.logDebugTrace(null, "getSnapshot");
        // Each call wraps the same backend in a new snapshot.
        return new ABTestSnapshot(backend);
    }

    /**
     * 处理指定页面跳转
     * @param intent 需要解析处理的intent
     */
    public void onNewIntent(Intent intent) {
        try {
            AbTestLog.logDebugTrace(null, "onNewIntent,intent:%s",
                    intent != null ? intent.toString() : null);
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("trace error.", e);
        }
        try {
            // Intents without a data string are ignored, and intentHandled becomes true only after
            // the backend handled the data without throwing.
            if (intent != null && intent.getDataString() != null) {
                backend.onNewIntent(intent.getDataString());
                intentHandled = true;
            }
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("onNewIntent", e);
        }
    }

    public void setListener(ABTestListener listener) {
        AbTestLog.logDebugTrace(null, "setListener,listener:%s", listener);
        try {
            backend.setListener(listener);
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("setListener", e);
        }
    }

    public void setCustomLabels(Map<String, Object> labels) {
        try {
            AbTestLog.logDebugTrace(null, "setCustomLabels,labels:%s",
                    labels != null ? SessionTracker.mapToJson(labels).toString(2) : null);
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("trace error.", e);
        }
        try {
            // A null map is logged and not forwarded; otherwise toBundle applies the key rules and
            // the 20-entry limit before the backend sees the labels.
            if (labels == null) {
                AbTestLog.logError("labels=null");
            } else {
                backend.setCustomLabels(SessionTracker.toBundle(labels));
            }
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("getSnapshot", e);
        }
    }

}
