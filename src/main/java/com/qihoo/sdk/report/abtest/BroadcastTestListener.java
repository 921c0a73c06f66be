/*
 * Listener that ABTestProvider gives each engine it creates. Each update sends a broadcast
 * carrying the app key, which AbTestUpdateReceiver turns into a call on the listener registered
 * for that key in any process that registered one.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.content.Intent;

final class BroadcastTestListener
        implements ABTestListener
{
    private final String appKey;
    private final Context appContext;

    BroadcastTestListener(Context c, String appKey)
    {
        // The application context is kept so that a shorter-lived context passed in is not held.
        this.appContext = c.getApplicationContext();
        this.appKey = appKey;
    }

    @Override
    public final void onTestsUpdated()
    {
        Intent intent = new Intent(AbTestRegistry.buildAction(this.appContext, ".TEST_UPDATED"));
        intent.putExtra("appKey", this.appKey);

        // This string equals buildAction(appContext, ".QDAS_MESSAGE"), the permission that
        // AbTestRegistry's receivers require.
        String perm = appContext.getPackageName() + ".QDAS_MESSAGE";

        AbTestLog.logDebug("sending intent:" + intent.toString() + ",perm:" + perm);

        appContext.sendBroadcast(intent, perm);
    }
}
