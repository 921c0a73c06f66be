/*
 * Operations of an A/B engine as ABTestProvider and ABTestSnapshot use them. init with a config
 * comes first; the provider calls it before storing the engine. After that come label setting,
 * test queries and joins, and the activity hooks forwarded as resumed, paused and new-intent
 * calls.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.os.Bundle;

interface AbTestApi
{
    public abstract void init(Context context, ABTestConfig abTestConfig);

    public abstract void setCustomLabels(Bundle customLabels);

    public abstract void setListener(ABTestListener listener);

    public abstract TestInfo[] getCurrentTests();

    public abstract void joinTest(TestInfo testInfo);

    public abstract void onResumed(Bundle testPlan);

    public abstract void onPaused();

    public abstract void onNewIntent(String uri);
}
