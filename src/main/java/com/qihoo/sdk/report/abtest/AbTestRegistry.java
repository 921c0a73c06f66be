/*
 * Process-wide registry for the update and completion broadcast receivers and for the listener per
 * app key that AbTestUpdateReceiver looks up. Every action and the permission are the package name
 * plus a fixed suffix. Both sending and receiving require that permission. The completion receiver
 * is registered at engine init, and the update receiver is registered with the first non-null
 * listener.
 */
package com.qihoo.sdk.report.abtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AbTestRegistry
{
    static final AbTestRegistry instance = new AbTestRegistry();

    /**
     * AbTestUpdateReceiver reads this without the lock. It is written only in registerListener,
     * under this object's lock.
     */
    Map<String, ABTestListener> listeners = new HashMap<>();
    private BroadcastReceiver completedReceiver;
    private List<String> joinedKeys = new ArrayList<>();
    private BroadcastReceiver updateReceiver;

    /**
     * For example, package "com.example" and suffix ".TEST_UPDATED" give the action
     * "com.example.TEST_UPDATED".
     */
    static String buildAction(Context c, String action) {
        return c.getPackageName() + action;
    }

    static void sendUpdateCompleted(Context c, String appKey) {
        AbTestLog.logDebug("sendTestUpdateCompleted");
        Intent intent = new Intent(buildAction(c, ".TEST_UPDATED_COMPLETED"));
        intent.putExtra("appKey", appKey);
        // Only receivers holding the package's QDAS_MESSAGE permission get this broadcast.
        c.sendBroadcast(intent, buildAction(c, ".QDAS_MESSAGE"));
    }

    final synchronized void registerCompletedReceiver(Context c) {
        if (c == null) {
            AbTestLog.logErrorWithCause("context is null.", new Throwable());
            return;
        }
        // The receiver is registered at most once per process. Later calls keep the first receiver
        // and the context it was registered on.
        if (this.completedReceiver == null) {
            BroadcastReceiver receiver = new AbTestUpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(buildAction(c, ".TEST_UPDATED_COMPLETED"));
            this.completedReceiver = receiver;
            c.registerReceiver(receiver, filter, buildAction(c, ".QDAS_MESSAGE"), null);
        }
    }

    final synchronized void registerListener(String appKey, ABTestListener listener) {
        Context c = ABTestManager.appContext;
        if (c == null) {
            AbTestLog.logErrorWithCause("context is null.", new Throwable());
            return;
        }
        // A null listener removes this key and also unregisters the shared update receiver, even
        // if other keys still have listeners.
        if (listener == null) {
            if (this.updateReceiver != null) {
                c.unregisterReceiver(this.updateReceiver);
                // allow a later listener to register the receiver again
                this.updateReceiver = null;
            }
            this.listeners.remove(appKey);
            return;
        }
        if (this.updateReceiver == null) {
            BroadcastReceiver receiver = new AbTestUpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(buildAction(c, ".TEST_UPDATED"));
            this.updateReceiver = receiver;
            c.registerReceiver(receiver, filter, buildAction(c, ".QDAS_MESSAGE"), null);
        }
        this.listeners.put(appKey, listener);
    }
}
