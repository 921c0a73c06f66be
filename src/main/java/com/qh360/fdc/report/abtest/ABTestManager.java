package com.qh360.fdc.report.abtest;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The A/B tests of one app key: its engine runs in this process, or in the provider's when the
 * config asks for several processes. Keys not initialised get a manager that runs no tests.
 */
public class ABTestManager {

    /** Set when onNewIntent handed the activity's data on, so its next resume skips it. */
    static volatile boolean resumeDeferred;

    private static final Map<String, ABTestManager> instances = new HashMap<String, ABTestManager>();
    private static final ABTestManager none = new ABTestManager(null);

    private final AbTestHandler handler;

    private ABTestManager(AbTestHandler handler) {
        this.handler = handler;
    }

    public static synchronized ABTestManager getInstance(String appKey) {
        ABTestManager m = instances.get(appKey);
        return m == null ? none : m;
    }

    public static synchronized void init(Context context, String appKey, ABTestConfig config) {
        if (instances.containsKey(appKey)) {
            return;
        }
        try {
            config.appKey = appKey;
            Bundle options = config.extras == null ? new Bundle() : new Bundle(config.extras);
            options.putLong("$start_time", System.currentTimeMillis());
            config.options = options;
            AbTestHandler handler = new AbTestSession();
            handler.init(context.getApplicationContext(), config);
            instances.put(appKey, new ABTestManager(handler));
            if (context.getApplicationContext() instanceof Application) {
                ((Application) context.getApplicationContext())
                        .registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(handler));
            }
        } catch (Throwable e) {
            ABTestLog.error("init", e);
        }
    }

    /** Clears resumeDeferred after the skipped resume. */
    static void onDeferredResume() {
        resumeDeferred = false;
    }

    public TestProvider getSnapshot() {
        return handler == null ? new NoOpTestProvider(this) : new TestProvider(handler);
    }

    public void setListener(TestsUpdateListener listener) {
        if (handler != null) {
            handler.setTestsListener(listener);
        }
    }

    public void onNewIntent(Intent intent) {
        if (handler != null && intent != null && intent.getDataString() != null) {
            handler.handleDataString(intent.getDataString());
            resumeDeferred = true;
        }
    }

    public void setCustomLabels(Map<String, Object> labels) {
        if (handler != null && labels != null) {
            try {
                handler.setCustomLabels(ABTestUtils.toBundle(labels));
            } catch (Throwable e) {
                ABTestLog.error("setCustomLabels", e);
            }
        }
    }
}
