package com.qh360.fdc.report.abtest;

import android.content.Context;
import android.content.IntentFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners of the app keys whose engine runs in the provider's process; the provider's
 * updates reach them by broadcast (ABTestReceiver).
 */
final class ABTestRegistry {

    static final ABTestRegistry INSTANCE = new ABTestRegistry();

    final Map<String, TestsUpdateListener> listeners = new ConcurrentHashMap<String, TestsUpdateListener>();
    private boolean registered;

    /** The app's own broadcast action for suffix. */
    static String getActionName(Context context, String suffix) {
        return context.getPackageName() + suffix;
    }

    synchronized void init(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter(getActionName(context, ".TEST_UPDATED"));
        filter.addAction(getActionName(context, ".TEST_UPDATED_COMPLETED"));
        context.getApplicationContext().registerReceiver(new ABTestReceiver(), filter);
    }

    void setListener(String appKey, TestsUpdateListener listener) {
        if (listener == null) {
            listeners.remove(appKey);
        } else {
            listeners.put(appKey, listener);
        }
    }
}
