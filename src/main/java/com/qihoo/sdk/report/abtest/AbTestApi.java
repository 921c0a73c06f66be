package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.os.Bundle;

/**
 * Engine operations dispatched by ABTestProvider.call().
 */
interface AbTestApi
{
    public abstract void init(Context paramContext, ABTestConfig paramABTestConfig);

    public abstract void setCustomLabels(Bundle paramBundle);

    public abstract void setListener(ABTestListener paramABTestListener);

    /**
     * Used both by the provider for METHOD_GET_CURRENTTESTS and by ABTestSnapshot.
     */
    public abstract TestInfo[] getCurrentTests3();

    public abstract void joinTest(TestInfo paramTestInfo);

    public abstract void onResumed(Bundle paramBundle);

    public abstract void onPaused();

    public abstract void onNewIntent(String paramString);
}
