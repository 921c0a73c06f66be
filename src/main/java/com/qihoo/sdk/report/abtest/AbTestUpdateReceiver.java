/*
 * Handles the update and completion broadcasts that AbTestRegistry registers it for. It finds the
 * listener registered for the intent's app key, then either calls onTestsUpdated or records the
 * first completion in that key's preferences. Intents without an app key or an action, or whose
 * key has no listener, are ignored, even for the completion action.
 */
package com.qihoo.sdk.report.abtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AbTestUpdateReceiver
        extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            AbTestLog.logDebug("received intent:" + intent.toString());
            AbTestRegistry reg = AbTestRegistry.instance;
            String appKey = intent.getStringExtra("appKey");
            // A null app key skips the map lookup, and the intent is then ignored.
            ABTestListener listener = (appKey == null) ? null : reg.listeners.get(appKey);
            if ((listener != null) && (intent.getAction() != null))
            {
                AbTestLog.logDebug("onReceive: action: " + intent.getAction());
                if (intent.getAction().equals(AbTestRegistry.buildAction(context, ".TEST_UPDATED")))
                {
                    listener.onTestsUpdated();
                    return;
                }
                // The flag only ever goes from false to true here. Once it is set, later
                // completion broadcasts change nothing.
                if ((intent.getAction().equals(AbTestRegistry.buildAction(context, ".TEST_UPDATED_COMPLETED"))) &&
                        (!AbTestSpUtil.getBoolean(context, appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", false)))
                {
                    AbTestSpUtil.putValue(context, appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", Boolean.TRUE);
                    return;
                }
            }
            return;
        }
        catch (Throwable t) {
            AbTestLog.logErrorWithCause("error ABTestListenerBroadcastReceiver onReceive", t);
        }
    }
}
