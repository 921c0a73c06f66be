package com.qh360.fdc.report.abtest;

import android.content.Context;
import android.os.Bundle;


/** One app key's A/B test engine (in this process, or in the provider's). */
interface AbTestHandler {

    void init(Context context, ABTestConfig config);

    void setCustomLabels(Bundle labels);

    void setTestsListener(TestsUpdateListener listener);

    void handleDataString(String dataString);

    void onActivityResumed(Bundle page);

    void onActivityPaused();

    void joinTest(TestInfo test);

    TestInfo[] getCurrentTests();
}
