/*
 * Receives A/B test broadcasts that carry an "appKey" extra and routes them to the listener
 * registered for that key in ABTestRegistry.INSTANCE. An update action calls onTestsUpdated, and a
 * completion action sets a persistent completed flag for the key. Any throwable is logged and
 * swallowed, so onReceive never throws.
 */
package com.qh360.fdc.report.abtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ABTestReceiver extends BroadcastReceiver {
    ABTestReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            ABTestLog.debug("received intent:" + intent.toString());
            ABTestRegistry registry = ABTestRegistry.INSTANCE;
            String appKey = intent.getStringExtra("appKey");
            TestsUpdateListener listener;
            if(appKey == null) {
                listener = null;
            } else {
                listener = registry.listeners.get(appKey);
            }
            // Intents with no appKey, no registered listener or no action are ignored, and the
            // completed flag is then not set either.
            if(listener != null && intent.getAction() != null) {
                ABTestLog.debug("onReceive: action: " + intent.getAction());
                // Action names are built from the context by getActionName, so they must be
                // rebuilt here for each comparison.
                if(intent.getAction().equals(ABTestRegistry.getActionName(context, ".TEST_UPDATED"))) {
                    listener.onTestsUpdated();
                } else if(intent.getAction().equals(ABTestRegistry.getActionName(context, ".TEST_UPDATED_COMPLETED")) && !ABTestPrefs.getBoolean(context, appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", false)) {
                    ABTestPrefs.put(context, appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", Boolean.valueOf(true));
                }
            }
        } catch (Throwable e) {
            ABTestLog.error("error ABTestListenerBroadcastReceiver onReceive", e);
        }

    }
}
